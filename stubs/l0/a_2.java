// Stand-in for androidx.credentials' ClearCredentialStateRequest under its compiled name.
package l0;

public class a_2 {
}
