package gallatia.orig;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import gallatia.orig.util.IabHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchases {
	private static final int BILLING_API_VERSION = 3;
	private static final int BILLING_RESPONSE_RESULT_OK = 0;

	public static IabHelper mHelper;

	/**
	 * The store's formatted price of each product, by product id, for the game to show.
	 */
	public static final Map<String, String> prices = new ConcurrentHashMap<String, String>();

	public InAppPurchases() {
		mHelper = new IabHelper(GallaTiaOriginal._activity);
	}

	/**
	 * Asks the connected billing service for the details of the game's products. With no service
	 * connected nothing is asked.
	 */
	public void GetAllPrices() {
		IInAppBillingService service = GallaTiaOriginal.mService;
		if (service == null) {
			return;
		}
		String[] productIds = GallaTiaOriginal._activity.getResources().getStringArray(R.array.inapp_product_ids);
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(Arrays.asList(productIds)));
		try {
			Bundle skuDetails = service.getSkuDetails(BILLING_API_VERSION, GallaTiaOriginal._activity.getPackageName(), "inapp", querySkus);
			if (skuDetails.getInt("RESPONSE_CODE") != BILLING_RESPONSE_RESULT_OK) {
				return;
			}
			for (String details : skuDetails.getStringArrayList("DETAILS_LIST")) {
				JSONObject product = new JSONObject(details);
				prices.put(product.getString("productId"), product.getString("price"));
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
