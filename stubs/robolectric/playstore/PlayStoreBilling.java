// Stand-in for the Play Store's billing service (a store, which cannot run here): it answers
// product details for the products and prices that the run or the test gives it. It sells
// nothing, so no purchase is ever made through it.
package playstore;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStoreBilling extends IInAppBillingService.Stub {
	private static final int RESULT_OK = 0;
	private static final int RESULT_ERROR = 6;

	private final Map<String, String> prices;
	public int skuDetailsRequests;

	public PlayStoreBilling(Map<String, String> prices) {
		this.prices = prices;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		skuDetailsRequests++;
		Bundle response = new Bundle();
		ArrayList<String> details = new ArrayList<String>();
		try {
			for (String productId : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
				if (prices.containsKey(productId)) {
					details.add(new JSONObject().put("productId", productId).put("type", type)
							.put("price", prices.get(productId)).toString());
				}
			}
		} catch (JSONException e) {
			response.putInt("RESPONSE_CODE", RESULT_ERROR);
			return response;
		}
		response.putInt("RESPONSE_CODE", RESULT_OK);
		response.putStringArrayList("DETAILS_LIST", details);
		return response;
	}
}
