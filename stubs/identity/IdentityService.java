// Stand-in for Google Play services' identity service (the other side of the binder): answers a
// get-credential request through the callback binder it was handed, with a Google ID credential
// built from the request (client id, nonce) for the device's account, once the user has picked it
// (after answerDelayMs on the main looper), and keeps the callers that are signed in; it fails
// every request with the message in failure, when a run (-Dsignin.failure=...) or a test sets one.
package identity;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;

import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.GetCredentialResponse;

import gmsapi.CallMetadata;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import l0.Credential;

import org.json.JSONException;
import org.json.JSONObject;

import parcels.ParcelHelper;

public class IdentityService extends Binder {
    public static final IdentityService instance = new IdentityService();
    public static volatile String failure = System.getProperty("signin.failure");
    /** The Google account on the device. */
    public static volatile String account = System.getProperty("signin.account", "player@example.com");
    /** How long the user takes to pick the account (-Dsignin.delayMs); 0 answers at once. */
    public static volatile long answerDelayMs = Long.getLong("signin.delayMs", 0L);
    /** Signed-in callers: package -> account. */
    public static final Map<String, String> signedIn = new ConcurrentHashMap<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(CredentialService.DESCRIPTOR);
        IBinder callback = data.readStrongBinder();
        GetCredentialRequest request = ParcelHelper.readParcelable(data, GetCredentialRequest.CREATOR);
        ParcelHelper.readParcelable(data, CallMetadata.CREATOR);
        Runnable answer = () -> answer(callback, request);
        if (answerDelayMs > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(answer, answerDelayMs);
        } else {
            answer.run();
        }
        return true;
    }

    private static void answer(IBinder callback, GetCredentialRequest request) {
        Parcel answer = Parcel.obtain();
        try {
            answer.writeInterfaceToken(CredentialCallback.DESCRIPTOR);
            String error = failure != null ? failure
                    : request == null || !Credential.GOOGLE_ID_TOKEN.equals(request.type) ? "No credential of the requested type" : null;
            answer.writeInt(error == null ? 0 : 8);
            answer.writeString(error);
            if (error == null) {
                ParcelHelper.writeParcelable(answer, credential(request));
            }
            callback.transact(1, answer, null, FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            answer.recycle();
        }
    }

    private static GetCredentialResponse credential(GetCredentialRequest request) {
        String clientId = request.data.getString(Credential.KEY_SERVER_CLIENT_ID);
        long now = System.currentTimeMillis() / 1000;
        try {
            JSONObject claims = new JSONObject().put("iss", "https://accounts.google.com").put("aud", clientId)
                    .put("azp", clientId).put("sub", Integer.toUnsignedString(account.hashCode()))
                    .put("email", account).put("iat", now).put("exp", now + 3600);
            String nonce = request.data.getString(Credential.KEY_NONCE);
            if (nonce != null) {
                claims.put("nonce", nonce);
            }
            Bundle data = new Bundle();
            data.putString(Credential.KEY_ID, account);
            data.putString(Credential.KEY_ID_TOKEN, part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims.toString()) + ".");
            signedIn.put(request.callingPackage, account);
            return new GetCredentialResponse(request.type, data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
