/*
 * Binds list rows whose celltype is 3 to a banner carousel. convert reads the row's data array and
 * sizes the banner from the first image's IMGH and IMGW. It then either installs a new
 * ImageListAdapter or refreshes the one already attached when the data has changed. Indicator and
 * autoplay turn on only when there is more than one image, and any exception during binding is
 * printed, leaving the row as it was.
 */
package velvovan;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.banner.BannerLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerItemType implements ItemViewDelegate<JSONObject> {
	public int screenWidth;

	@Override
	public int getLayoutId() {
		return R.layout.item_banner;
	}

	@Override
	public boolean isForViewType(JSONObject item, int position) {
		// Rows without a celltype read as -1, so they never match.
		int cellType = JsonUtils.optInt(item, "celltype", -1);
		return cellType == 3;
	}

	@Override
	public void convert(BaseViewHolder holder, JSONObject item, int position) {
		Context context = holder.getContext();
		JSONArray itemData = JsonUtils.optJSONArray(item, "data");
		if (context == null || itemData == null || itemData.length() <= 0)
			return;
		try {
			screenWidth = DensityUtils.getScreenWidth(context);
			JSONObject firstImage = (JSONObject) itemData.get(0);
			if (firstImage == null)
				return;
			String imgH = JsonUtils.optString(firstImage, "IMGH", "");
			String imgW = JsonUtils.optString(firstImage, "IMGW", "");
			if (TextUtils.isEmpty(imgH) || TextUtils.isEmpty(imgW) || "0".equals(imgH) || "0".equals(imgW) || screenWidth <= 0)
				return;
			// Height follows the first image's aspect ratio at full screen width: IMGH 300 and
			// IMGW 750 on a 1080-pixel screen give 0.4 and a 432-pixel banner.
			float heightRatio = Float.parseFloat(imgH) / Float.parseFloat(imgW);
			BannerLayout bannerLayout = (BannerLayout) holder.findView(R.id.recycler);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
			layoutParams.height = (int) (screenWidth * heightRatio);
			bannerLayout.setLayoutParams(layoutParams);
			if (itemData.length() > 1) {
				bannerLayout.setShowIndicator(true);
				bannerLayout.setAutoPlaying(true);
			} else {
				bannerLayout.setShowIndicator(false);
				bannerLayout.setAutoPlaying(false);
			}
			ImageListAdapter imageAdapter = (ImageListAdapter) bannerLayout.getAdapter();
			if (imageAdapter == null) {
				bannerLayout.setAdapter(new ImageListAdapter(context, itemData), itemData.length());
			} else {
				JSONArray adapterItems = imageAdapter.getItems();
				bannerLayout.setBannerCount(itemData.length());
				// Contents are compared by their JSON text, so an unchanged list skips the
				// refresh; the adapter's array is emptied from the back, so removals never shift
				// an index still to visit, then refilled in place.
				if (adapterItems != null && !String.valueOf(adapterItems).equals(String.valueOf(itemData))) {
					// JSONArray.remove is only available from API 19
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						for (int i = adapterItems.length() - 1; i >= 0; i--) {
							adapterItems.remove(i);
						}
						for (int i = 0, len = itemData.length(); i < len; i++) {
							adapterItems.put(itemData.get(i));
						}
						imageAdapter.notifyDataSetChanged();
					} else {
						bannerLayout.setAdapter(new ImageListAdapter(context, itemData), itemData.length());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
