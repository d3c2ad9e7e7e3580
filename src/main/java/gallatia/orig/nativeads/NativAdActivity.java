package gallatia.orig.nativeads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import gallatia.orig.GallaTiaOriginal;
import gallatia.orig.R;

/**
 * Shows the loaded native interstitial at the size the game passes in. Closing it, by its close
 * control or by back, tells the engine that the ad finished, as a closed AdMob interstitial does.
 */
public class NativAdActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int width = getIntent().getIntExtra("screenWidth", ViewGroup.LayoutParams.MATCH_PARENT);
		int height = getIntent().getIntExtra("screenHeight", ViewGroup.LayoutParams.MATCH_PARENT);

		Object ad = GallaTiaOriginal._activity.getIntersTitialNativeAdInstall();
		if (ad == null)
		{
			ad = GallaTiaOriginal._activity.getIntersTitialNativeAdContent();
		}

		Button close = new Button(this);
		close.setText(R.string.close);
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(close);
		layout.addView(NativeAdsManager.createNativeAdView(this, ad));
		setContentView(layout, new ViewGroup.LayoutParams(width, height));
	}

	@Override
	public void finish()
	{
		super.finish();
		GallaTiaOriginal.callBackAdFinished();
	}
}
