/*
 * Shows a game leaderboard in a dialog whose window size comes from the width and height given at
 * construction, with the width narrowed in horizontal orientation. onCreate sets the layout and
 * window size, builds the list with a RankAdapter backed by items, and posts a getRanking form
 * request for gameId with a RankingListCallback. Each item is a JSON string with NICKNAME, SCORE
 * and HEADURL, shown as one row whose rank comes from its position. setGameInfo must be called
 * before the dialog is created, because onCreate reads orientation and gameId.
 */
package velvovan;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.utils.OvalImageView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏排行榜对话框
 */
public class RankingDialog extends Dialog implements View.OnClickListener {
    /** 横屏模式缩放比例 */
    private static final double HORIZONTAL_SCALE = 1.3;
    public static final String LOG_TAG = "bc";

    public static String getLogTag() {
        return LOG_TAG;
    }

    public Activity activity;
    public int width;
    public int height;
    public String gameId;


    public String orientation;

    public ListView listView;
    public List<String> items;
    public RankAdapter adapter;

    public RelativeLayout dismissLayout;

    /**
     * width and height are only stored here; they become the window size in onCreate.
     */
    public RankingDialog(Activity activity, int width, int height) {
        super(activity, R.style.paihangbangDialogStyle);
        this.activity = activity;
        this.width = width;
        this.height = height;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.alert_h5_paihangbang);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if ("horizontal".equals(this.orientation)) {
            // A width of 1080 in horizontal mode becomes 1080 / 1.3 = 830.77, cast down to 830.
            // The height is not scaled.
            this.width = (int) (this.width / HORIZONTAL_SCALE);
        }
        attributes.height = this.height;
        attributes.width = this.width;
        window.setAttributes(attributes);

        initViews();

        // initViews runs first, so items and adapter already exist when the request goes out.
        loadRanking();
    }

    public final void loadRanking() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getRanking");
        // gameId comes from setGameInfo and is sent as the gid form field.
        params.put("gid", this.gameId);
        ApiClient.postForm(this.activity, "https://api.minigame.example//api/h5game.ashx", params, "", new RankingListCallback(this));
    }

    public final void initViews() {
        this.dismissLayout = (RelativeLayout) findViewById(R.id.rl_h5_game_paihangbang_dismiss);
        this.dismissLayout.setOnClickListener(this);
        this.listView = (ListView) findViewById(R.id.list_h5_game_paihangbang);
        // The adapter reads this same list, so entries added to it appear after
        // notifyDataSetChanged is called on the adapter.
        this.items = new ArrayList<String>();
        this.adapter = new RankAdapter(this.activity, this.items);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_h5_game_paihangbang_dismiss) {
            dismiss();
        }
    }


    /**
     * 游戏排行榜列表适配器
     */
    class RankAdapter extends BaseAdapter {

        public List<String> items;
        public Activity context;

        public RankAdapter(Activity context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RankViewHolder holder;
            // Rows are inflated once and then reused. The holder stored as the tag saves repeating
            // the findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.item_h5_game_paihangbang, null);
                holder = new RankViewHolder();
                holder.headView = (OvalImageView) convertView.findViewById(R.id.iv_h5_game_paihangbang_head);
                holder.nickView = (TextView) convertView.findViewById(R.id.tv_h5_game_paihangbang_nick);
                holder.rankView = (TextView) convertView.findViewById(R.id.tv_h5_game_paihangbang_rank);
                holder.scoreView = (TextView) convertView.findViewById(R.id.tv_h5_game_paihangbang_score);
                convertView.setTag(holder);
            } else {
                holder = (RankViewHolder) convertView.getTag();
            }
            String entry = this.items.get(position);
            // A reused row is cleared first, so an empty entry or a missing field shows blank
            // instead of another player's rank, nickname, score or head image.
            holder.rankView.setText("");
            holder.nickView.setText("");
            holder.scoreView.setText("");
            Glide.with(this.context).clear(holder.headView);
            if (!TextUtils.isEmpty(entry)) {
                JSONObject json = JsonUtils.parseObject(entry);
                // Ranks follow list order, so the first entry shows 1 and the tenth shows 10.
                holder.rankView.setText((position + 1) + "");
                try {
                    String value;
                    if (json.has("NICKNAME")) {
                        // The nickname is URL-decoded first and then passed through
                        // NicknameFormatter.format.
                        value = NicknameFormatter.format(URLDecoder.decode(json.getString("NICKNAME")));
                        holder.nickView.setText(value);
                    }
                    if (json.has("SCORE")) {
                        value = json.getString("SCORE");
                        holder.scoreView.setText(URLDecoder.decode(value));
                    }
                    if (json.has("HEADURL")) {
                        value = json.getString("HEADURL");
                        ImageLoaderHelper.loadCenterCropImage(this.context, holder.headView, URLDecoder.decode(value));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }

        // 内部类：排行榜项目ViewHolder
        class RankViewHolder {

            public TextView rankView;
            public TextView nickView;
            public OvalImageView headView;
            public TextView scoreView;

            public RankViewHolder() {}
        }

    }

    /**
     * Must be called before the dialog is first created, since onCreate reads orientation and
     * loadRanking reads gameId.
     */
    public void setGameInfo(String gameId, String orientation) {
        this.gameId = gameId;
        this.orientation = orientation;
    }

    /**
     * These static accessors give other classes the adapter and the list it reads.
     */
    public static RankAdapter getAdapterOf(RankingDialog rankingDialog) {
        return rankingDialog.adapter;
    }

    public static List getItemsOf(RankingDialog rankingDialog) {
        return rankingDialog.items;
    }
}
