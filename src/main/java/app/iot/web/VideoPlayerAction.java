/*
 * Handles a web page's request to play a video. It decodes the URL, copies tracking, content and
 * VIP fields from the JSON into a VideoInfoBean, stores that bean on the shared
 * SearchDetailVideoPlayer, reports player init and then starts VideoPlayerActivity. The intent
 * carries no extras, so the video details travel only through the stored bean. Each field read is
 * wrapped so that a failure is reported to the monitor, if one exists, and leaves that field null
 * instead of aborting the call.
 */
package app.iot.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.iot.union.mid.app_api.bean.VideoInfoBean;
import com.syronix.iot.union.ui.VideoPlayerActivity;

import app.iot.union.common.report.ApmClientHolder;
import app.audio.SearchDetailVideoPlayer;
import app.common.VideoPlayerTracker;
import app.log.init.Logger;
import app.iot.union.common.report.ApmMonitor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唤起视频播放 H5调用
 */
public final class VideoPlayerAction extends WebAction {
    /**
     * Returns early, storing and starting nothing, when data is null or the decoded videoUrl is
     * empty.
     */
    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ReturnCallback callback) throws JSONException {
        if (data == null) {
            return;
        }
        String videoUrl;
        try {
            // A missing videoUrl key gives an empty string from optString, which decodes to empty
            // and ends the call below; decoding also turns + into spaces and %XX escapes into
            // UTF-8 characters.
            videoUrl = URLDecoder.decode(data.optString("videoUrl"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this branch is not expected to run; sneakyThrow
            // rethrows the checked exception without wrapping it.
            throw sneakyThrow(e);
        }
        if (videoUrl == null || videoUrl.length() == 0) {
            return;
        }
        Logger.logWithTag("AppIotVideoPlayerAction", "param = " + videoUrl);
        // 视频播放埋点
        JSONObject trackJson = data.optJSONObject("track");
        // A missing track object is replaced with an empty one so the reads below still run;
        // video_play then comes back as an empty string.
        if (trackJson == null) {
            trackJson = new JSONObject();
        }
        String videoPlayPoint = trackJson.optString("video_play");
        VideoInfoBean videoInfoBean = new VideoInfoBean();
        videoInfoBean.setVideoPlayPoint(videoPlayPoint);

        String videoTitle = null;
        try {
            videoTitle = data.optString("videoTitle");
        } catch (Exception e) {
            ApmMonitor monitor = ApmClientHolder.ReporterProvider.getMonitor();
            if (monitor != null) {monitor.report("h5 videoTitle", "catch", e);}
        }
        String course = null;
        try {
            course = data.optString("course");
        } catch (Exception e) {
            ApmMonitor monitor = ApmClientHolder.ReporterProvider.getMonitor();
            if (monitor != null) {monitor.report("h5 course", "catch", e);}
        }
        videoInfoBean.setCourse(course);
        String pageType = null;
        try {
            pageType = data.optString("pageType");
        } catch (Exception e) {
            ApmMonitor monitor = ApmClientHolder.ReporterProvider.getMonitor();
            if (monitor != null) {monitor.report("h5 pageType", "catch", e);}
        }
        videoInfoBean.setPageType(pageType);
        // 视频类型
        String videoType = null;
        try {
            videoType = data.optString("videoType");
        } catch (Exception e) {
            ApmMonitor monitor = ApmClientHolder.ReporterProvider.getMonitor();
            if (monitor != null) {monitor.report("h5 videoType", "catch", e);}
        }
        videoInfoBean.setVideoType(videoType);

        String tid = null;
        try {
            tid = data.optString("tid");
        } catch (Exception e) {
            ApmMonitor monitor = ApmClientHolder.ReporterProvider.getMonitor();
            if (monitor != null) {monitor.report("h5 tid", "catch", e);}
        }
        videoInfoBean.setTid(tid);
        String tmxk = null;
        try {
            tmxk = data.optString("tmxk");
        } catch (Exception e) {
            ApmMonitor monitor = ApmClientHolder.ReporterProvider.getMonitor();
            if (monitor != null) {monitor.report("h5 tmxk", "catch", e);}
        }
        videoInfoBean.setTmxk(tmxk);
        // zybTrackKey
        String zybTrackKey = null;
        try {
            // Unlike optString, getString throws when the key is missing, so a track without
            // zybTrackKey is reported to the monitor and leaves zybTrackKey null.
            zybTrackKey = trackJson.getString("zybTrackKey");
        } catch (Exception e) {
            ApmMonitor monitor = ApmClientHolder.ReporterProvider.getMonitor();
            if (monitor != null) {monitor.report("h5 zybTrackKey", "catch", e);}
        }
        videoInfoBean.setZybTrackKey(zybTrackKey);

        Integer isVIP = null;
        try {
            // optInt returns 0 for a missing or non-numeric value, so isVIP ends up as boxed 0
            // rather than null in that case; the same holds for isVIPVideo.
            isVIP = data.optInt("isVIP");
        } catch (Exception e) {
            ApmMonitor monitor = ApmClientHolder.ReporterProvider.getMonitor();
            if (monitor != null) {monitor.report("h5 isVip", "catch", e);}
        }
        Integer isVIPVideo = null;
        try {
            isVIPVideo = data.optInt("isVIPVideo");
        } catch (Exception e) {
            ApmMonitor monitor = ApmClientHolder.ReporterProvider.getMonitor();
            if (monitor != null) {monitor.report("h5 isVipVideo", "catch", e);}
        }
        String sn = null;
        try {
            sn = data.optString("sn");
        } catch (Exception e) {
            ApmMonitor monitor = ApmClientHolder.ReporterProvider.getMonitor();
            if (monitor != null) {monitor.report("h5 sn", "catch", e);}
        }
        videoInfoBean.setVip(isVIP);
        videoInfoBean.setVIPVideo(isVIPVideo);
        videoInfoBean.setSn(sn);
        SearchDetailVideoPlayer.instance.setVideoInfo(videoInfoBean);
        // 解析真实视频地址
        String realVideoUrl = null;
        try {
            // The c query parameter, when present and non-empty, becomes the address to play; for
            // example a videoUrl ending in play?c=X yields X, otherwise the decoded videoUrl
            // itself is used.
            realVideoUrl = Uri.parse(videoUrl).getQueryParameter("c");
        } catch (Exception e) {
            ApmMonitor monitor = ApmClientHolder.ReporterProvider.getMonitor();
            if (monitor != null) {monitor.report("h5 realVideoUrl", "catch", e);}
        }
        List<String> url = new ArrayList<>();
        if(realVideoUrl == null || realVideoUrl.length() == 0) {
            url.add(videoUrl);
        } else {
            url.add(realVideoUrl);
        }
        // Reports the title together with a one-element address list; videoTitle is an empty
        // string, not null, when the key is missing.
        VideoPlayerTracker.INSTANCE.reportPlayerInit(activity, videoTitle, url);

        // With a null activity the bean is still stored and the init still reported, but no player
        // screen starts.
        if (activity != null) {
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            activity.startActivity(intent);
        }
    }

    // 不经包装地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown as
        // is; the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
