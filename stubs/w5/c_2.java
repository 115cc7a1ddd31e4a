// Stand-in for the consent SDK's info-update failure listener: a gets the form error.
package w5;

public interface c_2 {
    void a(e_2 error);
}
