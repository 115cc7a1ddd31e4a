// Stand-in for the data transport's transport context: names the backend an upload goes to.
package c3;

public final class j_2 {
}
