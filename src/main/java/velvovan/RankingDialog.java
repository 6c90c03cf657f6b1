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
    public static final String KEY = "bc";

    public static String getCacheKey() {
        return KEY;
    }

    public Activity activity;
    public int width;
    public int height;
    public String gameId;


    /**
     * Set through setGameInfo; "horizontal" narrows the window in onCreate.
     */
    public String orientation;

    public ListView listView;
    public List<String> items;
    public RankAdapter adapter;

    public RelativeLayout dismissLayout;

    /**
     * width and height are window sizes in pixels. setGameInfo must run before the dialog is
     * shown, because onCreate reads gameId and orientation.
     */
    public RankingDialog(Activity context, int width, int height) {
        super(context, R.style.paihangbangDialogStyle);
        this.activity = context;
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
            // The width is divided by 1.3 and truncated, so 1000 becomes 769.
            this.width = (int) (this.width / HORIZONTAL_SCALE);
        }
        attributes.height = this.height;
        attributes.width = this.width;
        window.setAttributes(attributes);

        initViews();

        // initViews runs first, so items and adapter, exposed through getItemsOf and getAdapterOf,
        // exist before the request is sent.
        loadRanking();
    }

    public final void loadRanking() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "getRanking");
        // gameId is still null here unless setGameInfo was called.
        hashMap.put("gid", this.gameId);
        ApiClient.postForm(this.activity, "https://api.minigame.example//api/h5game.ashx", hashMap, "", new WordListCallback(this));
    }

    public final void initViews() {
        this.dismissLayout = (RelativeLayout) findViewById(R.id.rl_h5_game_paihangbang_dismiss);
        this.dismissLayout.setOnClickListener(this);
        this.listView = (ListView) findViewById(R.id.list_h5_game_paihangbang);
        // The adapter holds this same list, so anything added to items shows up in the list after
        // the adapter is notified.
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
        public Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RankViewHolder rankViewHolder;
            // Row views are reused; the holder stored in the tag avoids repeated findViewById
            // calls.
            if (view == null) {
                view = View.inflate(this.context, R.layout.item_h5_game_paihangbang, null);
                rankViewHolder = new RankViewHolder();
                rankViewHolder.headView = (OvalImageView) view.findViewById(R.id.iv_h5_game_paihangbang_head);
                rankViewHolder.nickView = (TextView) view.findViewById(R.id.tv_h5_game_paihangbang_nick);
                rankViewHolder.rankView = (TextView) view.findViewById(R.id.tv_h5_game_paihangbang_rank);
                rankViewHolder.scoreView = (TextView) view.findViewById(R.id.tv_h5_game_paihangbang_score);
                view.setTag(rankViewHolder);
            } else {
                rankViewHolder = (RankViewHolder) view.getTag();
            }
            String str = this.items.get(i);
            // A reused row is cleared first, so an empty entry or a missing field shows blank
            // instead of another player's rank, nickname, score or head image.
            rankViewHolder.rankView.setText("");
            rankViewHolder.nickView.setText("");
            rankViewHolder.scoreView.setText("");
            Glide.with(this.context).clear(rankViewHolder.headView);
            if (!TextUtils.isEmpty(str)) {
                JSONObject jSONObject = JsonUtils.parseObject(str);
                // Ranks are 1-based, so position 0 shows "1".
                rankViewHolder.rankView.setText((i + 1) + "");
                try {
                    String string;
                    if (jSONObject.has("NICKNAME")) {
                        // The nickname is URL-decoded before it is formatted.
                        string = NicknameFormatter.format(URLDecoder.decode(jSONObject.getString("NICKNAME")));
                        rankViewHolder.nickView.setText(string);
                    }
                    if (jSONObject.has("SCORE")) {
                        string = jSONObject.getString("SCORE");
                        rankViewHolder.scoreView.setText(URLDecoder.decode(string));
                    }
                    if (jSONObject.has("HEADURL")) {
                        string = jSONObject.getString("HEADURL");
                        ImageLoaderHelper.loadCenterCropImage(this.context, rankViewHolder.headView, URLDecoder.decode(string));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return view;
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

    public void setGameInfo(String gameId, String orientation) {
        this.gameId = gameId;
        this.orientation = orientation;
    }

    public static RankAdapter getAdapterOf(RankingDialog rankingDialog) {
        return rankingDialog.adapter;
    }

    /**
     * Returns the same list the adapter reads, not a copy.
     */
    public static List getItemsOf(RankingDialog rankingDialog) {
        return rankingDialog.items;
    }
}
