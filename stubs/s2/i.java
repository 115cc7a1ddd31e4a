// Stand-in for Play Billing's ProductDetailsResponseListener.
package s2;

public interface i {
    void a(f result, m_2 products);
}
