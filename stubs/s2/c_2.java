// Stand-in for Play Billing's BillingClientImpl, answering unpaid: it connects, answers product
// details from the product data file (billing.products, by default stubs/billing/products.json),
// and its checkout ends without payment (the user backs out). A product entry with "available":
// false is not fetched (not available to the account or country). Nothing is owned unless a test's
// own call adds a purchase to purchases; a checkout of an owned product answers ITEM_ALREADY_OWNED.
// Answers reach the listeners on the main looper, as the library's do.
package s2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import core.FlowParams;
import billing.FlowResult;
import billing.ProductCatalog;
import billing.ProductParams;
import billing.QueryProduct;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.CompatActivity;

import webview.feature.CompatBridge;

public class c_2 extends b_2 {
    /** Purchases a test's own call records; the stand-in takes no payment. */
    public static final List<j_2> purchases = new ArrayList<>();
    /** Whether the Play Store's service answers connections and queries; a test turns it off to see timeouts. */
    public static boolean serviceResponds = true;

    public final Handler e = new Handler(Looper.getMainLooper());
    /** The service is bound. */
    public boolean z;
    private final Context context;
    private final k_2 listener;
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    private int state;

    public c_2(n1.c_2 pendingPurchases, Context context, k_2 listener, a_2 builder) {
        this.context = context;
        this.listener = listener;
    }

    public c_2(n1.c_2 pendingPurchases, Context context, a_2 builder) {
        this(pendingPurchases, context, null, builder);
    }

    public boolean B() {
        return state == 2;
    }

    /** The library's background executor; the stand-in's work is quick and runs in place. */
    public Executor e() {
        return Runnable::run;
    }

    /** Runs the task on the executor and its timeout on the handler; null when it cannot run. */
    public static Future<?> f(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler, Executor executor) {
        FutureTask<?> future = new FutureTask<>(task);
        try {
            executor.execute(future);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    public f i() {
        return state == 0 || state == 3 ? new f(-1, "Service disconnected.") : new f(6, "An internal error occurred.");
    }

    public void q(int reason, int operation, f result) {
        Log.d("BillingClient", "operation " + operation + " failed (" + reason + "): " + result.a + " " + result.b);
    }

    public List<j_2> owned() {
        return new ArrayList<>(purchases);
    }

    @Override
    public void a() {
        state = 3;
        z = false;
    }

    @Override
    public void d(i5.e_2 connection) {
        if (state == 2) {
            connection.a(new f(0, ""));
            return;
        }
        if (state == 3) {
            connection.a(new f(5, "Client is already closed and can't be reused."));
            return;
        }
        state = 1;
        if (!serviceResponds) return;
        e.post(() -> {
            if (state != 1) return;
            state = 2;
            z = true;
            connection.a(new f(0, ""));
        });
    }

    @Override
    public void c(CompatBridge params, i productListener) {
        List<h_2> found = new ArrayList<>();
        List<n_2> missing = new ArrayList<>();
        f result = B() ? new f(0, "") : new f(-1, "Service disconnected.");
        JSONArray catalog = B() ? products() : new JSONArray();
        for (Object item : (List<?>) params.target) {
            QueryProduct product = (QueryProduct) item;
            JSONObject details = null;
            for (int index = 0; index < catalog.length(); index++) {
                JSONObject candidate = catalog.optJSONObject(index);
                if (candidate.optString("productId").equals(product.productId)
                        && candidate.optString("type").equals(product.productType)) details = candidate;
            }
            if (details == null || !details.optBoolean("available", true)) {
                missing.add(new n_2(details == null ? 3 : 4));
                continue;
            }
            try {
                found.add(new ProductCatalog(new JSONObject(details.toString()).put("packageName", context.getPackageName())));
            } catch (JSONException e) {
                missing.add(new n_2(3));
            }
        }
        if (serviceResponds) e.post(() -> productListener.a(result, new m_2(found, missing)));
    }

    @Override
    public FlowResult launchFlow(CompatActivity activity, FlowParams params) {
        if (!B()) return new f(-1, "Service disconnected.");
        String productId = ((ProductParams) params.products.get(0)).product.json.optString("productId");
        for (j_2 purchase : purchases) {
            if (purchase.a().contains(productId)) return new f(7, "Item is already owned.");
        }
        e.post(() -> listener.onPurchasesUpdated(new f(1, "User canceled."), null));
        return new f(0, "");
    }

    private static JSONArray products() {
        try {
            String path = System.getProperty("billing.products", "stubs/billing/products.json");
            return new JSONArray(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.e("BillingClient", "No product data", e);
            return new JSONArray();
        }
    }
}
