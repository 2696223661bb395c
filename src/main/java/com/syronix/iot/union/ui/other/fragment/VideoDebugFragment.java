/*
 * Debug screen that shows the video encoder resolution, frame rate and capture orientation held in
 * the VideoRtcEngine global settings, and lets the user change them. onViewCreated first runs
 * initView, which reads the orientation and, with inited true, derives the selected list indices
 * from the current settings. It then runs setupLists, which builds two lists of option strings,
 * and finally binds the orientation toggle. The selection indices are static fields shared with
 * the adapter, so onBindViewHolder can colour the chosen row red. A click stores the row position,
 * passes it to the engine settings, rebinds the list and refreshes the info text. Each engine
 * access is guarded by a null check on obtainInstance.
 */
package com.syronix.iot.union.ui.other.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syronix.iot.union.base.ui.BaseFragment;
import com.syronix.iot.union.call.VideoRtcEngine;
import com.syronix.iot.union.zoomimagelib2.R;

import app.util5.RtcEncoderConfig;

import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.Arrays;
import java.util.List;

public class VideoDebugFragment extends BaseFragment {
    public TextView infoText, orientationText;
    public RecyclerView resolutionList, fpsList;
    //分辨率选项
    public String[] resolutionOptions = new String[]{"VD_160x120", "VD_180x180", "VD_240x180", "VD_320x180", "VD_320x240"
            , "VD_424x240", "VD_480x360", "VD_640x360", "VD_640x480", "VD_840x480", "VD_960x720", "VD_1280x720", "VD_1920x1080"
            , "VD_2540x1440", "VD_480x480", "VD_320x240"};
    //帧率选项
    public String[] fpsOptions = new String[]{"FPS_60", "FPS_7", "FPS_10", "FPS_15", "FPS_24", "FPS_30"};
    /**
     * Kept in step with the engine's orientation mode by syncOrientation and flipped on each
     * toggle click.
     */
    public boolean isLandscape = true;//默认横屏

    /**
     * Static so the static DataAdapter can read it and the choice outlives this fragment instance;
     * -1 highlights no row, and it is also what indexOf returns in updateInfo when the current
     * setting is not among the options.
     */
    public static int resolutionIndex = -1;  //全局变量记录选中的索引
    /**
     * Same rules as resolutionIndex, for the frame-rate list.
     */
    public static int fpsIndex = -1;

    @Override
    public int getViewLayoutId() {
        return R.layout.fragment_video_debug;
    }

    /**
     * Runs before setupLists so that syncOrientation and updateInfo(true) have set isLandscape and
     * both static indices before either adapter first binds its rows.
     */
    public final void initView(View view) {
        infoText = view.findViewById(R.id.tv_video_info);
        orientationText = view.findViewById(R.id.tv_video_orientation);
        resolutionList = view.findViewById(R.id.rv_view1);
        fpsList = view.findViewById(R.id.rv_view2);

        syncOrientation();//同步采集方向状态
        updateInfo(true);//刷新分辨率和帧率选项
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setupLists();
        bindOrientationToggle();
    }

    public final void bindOrientationToggle() {
        orientationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips before the engine check, so when obtainInstance returns null the
                // flag changes while the label and the settings stay as they were.
                isLandscape = !isLandscape;
                VideoRtcEngine videoRtcEngine = VideoRtcEngine.obtainInstance();
                if (videoRtcEngine != null) {
                    RtcEncoderConfig config = videoRtcEngine.getGlobalSettings();
                    config.getOrientationMode();

                    // Each click writes a fixed mode, portrait or landscape, into the shared
                    // settings together with the matching label.
                    if (!isLandscape) {
                        orientationText.setText("视频采集方向：竖屏");
                        config.setOrientationMode(VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
                    } else {
                        orientationText.setText("视频采集方向：横屏");
                        config.setOrientationMode(VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
                    }
                }
            }
        });
    }

    public final void setupLists() {
        // false makes this adapter compare rows against resolutionIndex; adapter2 below passes
        // true to use fpsIndex.
        DataAdapter adapter1 = new DataAdapter(getAttachedContext(), Arrays.asList(resolutionOptions), false);
        resolutionList.setLayoutManager(new LinearLayoutManager(getAttachedContext()));
        resolutionList.setAdapter(adapter1);
        adapter1.setItemClickListener(new DataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // pos is the clicked row, so it indexes resolutionOptions.
                resolutionIndex = pos;

                //设置到全局变量
                VideoRtcEngine videoRtcEngine = VideoRtcEngine.obtainInstance();
                if (videoRtcEngine != null) {
                    // The settings receive the list position, not the option text.
                    videoRtcEngine.getGlobalSettings().setResolutionIndex(resolutionIndex);
                }

                // Rebinding every row is what turns the previously red row black and the new one
                // red.
                adapter1.notifyDataSetChanged();
                // false keeps the index just clicked instead of recomputing it from the settings,
                // while the text shows what the settings now report.
                updateInfo(false);
            }
        });
        adapter1.notifyDataSetChanged();

        DataAdapter adapter2 = new DataAdapter(getAttachedContext(), Arrays.asList(fpsOptions), true);
        fpsList.setLayoutManager(new LinearLayoutManager(getAttachedContext()));
        fpsList.setAdapter(adapter2);
        adapter2.setItemClickListener(new DataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                fpsIndex = pos;

                //设置到全局变量
                VideoRtcEngine videoRtcEngine = VideoRtcEngine.obtainInstance();
                if (videoRtcEngine != null) {
                    videoRtcEngine.getGlobalSettings().setFrameRateIndex(fpsIndex);
                }

                adapter2.notifyDataSetChanged();
                updateInfo(false);
            }
        });
        adapter2.notifyDataSetChanged();
    }

    /**
     * Builds labels in the option format from the current encoder settings, e.g. 640x480 at 30 fps
     * gives VD_640x480 and FPS_30, and shows them in infoText; does nothing when obtainInstance
     * returns null.
     */
    public final void updateInfo(boolean inited) {
        if (VideoRtcEngine.obtainInstance() != null) {
            RtcEncoderConfig config = VideoRtcEngine.obtainInstance().getGlobalSettings();
            VideoEncoderConfiguration.VideoDimensions videoDimensions = config.getVideoDimensions();
            VideoEncoderConfiguration.FRAME_RATE frameRate = config.getFrameRate();

            StringBuilder sbResolution = new StringBuilder();
            sbResolution.append("VD_");
            sbResolution.append(videoDimensions.width);
            sbResolution.append("x");
            sbResolution.append(videoDimensions.height);//拼接分辨率选项如：VD_640x480

            StringBuilder sbFps = new StringBuilder();
            sbFps.append("FPS_");
            sbFps.append(frameRate.getValue());//拼接帧率选项如：FPS_30

            if (inited) {
                // indexOf returns the first match: VD_320x240 sits at positions 4 and 15, so
                // position 4 is selected; FPS_30 maps to 5.
                resolutionIndex = Arrays.asList(resolutionOptions).indexOf(sbResolution.toString());
                fpsIndex = Arrays.asList(fpsOptions).indexOf(sbFps.toString());
            }

            String resolution = sbResolution.toString();
            String fps = sbFps.toString();
            infoText.setText("分辨率：" + resolution + "; " + "帧率：" + fps);

        }
    }

    /**
     * Any mode other than fixed portrait is shown and stored as landscape.
     */
    public final void syncOrientation() {
        VideoRtcEngine videoRtcEngine = VideoRtcEngine.obtainInstance();
        if (videoRtcEngine != null) {
            VideoEncoderConfiguration.ORIENTATION_MODE orientationMode = videoRtcEngine.getGlobalSettings().getOrientationMode();
            if (orientationMode == VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT) {//竖屏
                orientationText.setText("视频采集方向：竖屏");
                isLandscape = false;
            } else {
                orientationText.setText("视频采集方向：横屏");
                isLandscape = true;
            }
        }
    }

    /**
     * Renders each option string as a row; fpsMode chooses whether fpsIndex or resolutionIndex
     * decides which row is red, and all other rows are black.
     */
    public static class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context context;
        public final List<String> items;
        public OnItemClickListener itemClickListener;
        public final boolean fpsMode;//分辨率帧率标志

        public DataAdapter(Context context, List<String> items, boolean mode) {
            this.context = context;
            this.items = items;
            this.fpsMode = mode;
        }

        /**
         * The listener is attached once per created holder and reads both the holder position and
         * itemClickListener at click time, so recycled holders report their current row and a
         * listener set after creation still fires.
         */
        public final void bindClickListener(final ExplainViewHolder holder) {
            if (holder == null) {
                return;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // getLayoutPosition gives the position as currently laid out, which can be
                        // RecyclerView.NO_POSITION (-1) while a layout is pending.
                        int pos = holder.getLayoutPosition();
                        itemClickListener.onItemClick(view, pos);
                    }
                }
            });
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String item = items.get(position);
            if (holder instanceof ExplainViewHolder) {
                // A null entry leaves the recycled holder's previous text and colour unchanged.
                if (item != null) {
                    ((ExplainViewHolder) holder).explainText.setText(item);
                    if (fpsMode) {//帧率
                        if (position == fpsIndex) {
                            ((ExplainViewHolder) holder).explainText.setTextColor(Color.RED);
                        } else {
                            ((ExplainViewHolder) holder).explainText.setTextColor(Color.BLACK);
                        }
                    } else {//分辨率
                        if (position == resolutionIndex) {
                            ((ExplainViewHolder) holder).explainText.setTextColor(Color.RED);
                        } else {
                            ((ExplainViewHolder) holder).explainText.setTextColor(Color.BLACK);
                        }
                    }
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ExplainViewHolder holder;
            // Inflates against parent for its layout params but leaves attaching to the
            // RecyclerView.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_easy_title_hint, parent, false);
            holder = new ExplainViewHolder(itemView);
            bindClickListener(holder);
            return holder;
        }

        public static class ExplainViewHolder extends RecyclerView.ViewHolder {
            public final TextView explainText;

            public ExplainViewHolder(@NonNull View itemView) {
                super(itemView);
                explainText = itemView.findViewById(R.id.tv_explain_hint);
            }
        }
    }
}
