// Stand-in for Play services' RemoteCall: runs one call on a connected client (first argument),
// completing the task source (second argument) when the service answers.
package gmscall;

public interface ServiceCall {
    void accept(Object client, Object source);
}
