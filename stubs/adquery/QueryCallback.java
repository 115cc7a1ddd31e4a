// Stand-in for the ads SDK's query info callback: gets the query string built for an ad request,
// or the reason none could be built.
package adquery;

public abstract class QueryCallback {
    public abstract void onSuccess(String query);

    public abstract void onFailure(String error);
}
