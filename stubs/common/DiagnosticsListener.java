// Stand-in for androidx.profileinstaller's diagnostics callback: a diagnostic, and the install's
// result code with its data (a Throwable for codes 6 to 8).
package common;

public interface DiagnosticsListener {
    void onDiagnostic();

    void onResult(int code, Object data);
}
