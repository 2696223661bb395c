/*
 * Java facade over a native media player engine whose library is chosen and loaded when the class
 * initializes. Most control calls (play, stop, seek, mute and others) are wrapped in Runnables and
 * queued on one shared SerialSchedule, so they reach the engine in call order. Most getters, and a
 * few setters, call the engine directly on the caller's thread. The engine reports back through
 * the single PlayerEvent, which forwards each callback to the listener registered for that player
 * ID, or else to the one under the default ID. Use starts with getInstance, then SetupPlayerSdk,
 * which initializes the engine only when no ID is registered or a cleanup is pending, and ends
 * with CleanupSDK, which tears the engine down once the last registered ID is removed.
 */
package com.brivolix.zybplayer;

import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Surface;

import com.syronix.iot.union.privacy.RegisterReceiverAdapter;
import com.brivolix.utils.BitmapUtils;
import com.brivolix.utils.BluetoothHeadsetBroadcastReceiver;
import com.brivolix.utils.EglBase;
import com.brivolix.utils.SerialSchedule;
import com.brivolix.utils.SystemUtil;
import com.brivolix.video_render.RendererCommon;
import com.brivolix.video_render.ZybPlayerView;
import com.dradenor.zms.utils.ZmsUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Single process-wide instance; the state it shares across calls is the listener map, the set of
 * set-up player IDs, the cached engine parameters and the current outer render callback.
 */
public class ZybPlayer {
	/**
	 * Created lazily by getInstance, because the constructor is private.
	 */
	private static ZybPlayer instance = null;
	/**
	 * One EGL context, created at class load, that every render view initialized here shares.
	 */
	private static final EglBase eglBase = EglBase.create();
	/**
	 * Created in getInstance; every queued control method returns without doing anything while
	 * this is null.
	 */
	private static SerialSchedule serialSchedule = null;
	/**
	 * Set to true when a cleanup starts and back to false when the engine reports parameters with
	 * a negative player ID; while it is true, SetupPlayerSdk re-runs native setup even if IDs are
	 * still registered.
	 */
	private static boolean boCleanSdk = false;

	/**
	 * Set by setOuterRender or setOuterCorpRender; the capture and crop-view methods do nothing
	 * while it is null.
	 */
	private OuterRenderCallback callback = null;
	private Context mContext = null;
	/**
	 * These three start with built-in defaults, are overwritten from saved preferences in
	 * SetupPlayerSdk and again whenever onParameterGet runs.
	 */
	private int mboSupportCache = 1;
	/**
	 * Starts at 2, while the preference fallback read in SetupPlayerSdk is 1.
	 */
	private int mboMediaCodec = 2;
	private int mboDnsPod = 1;
	private BluetoothHeadsetBroadcastReceiver bluetoothheadsetreceiver;
	/**
	 * Listener per player ID; every entry is dropped when the last set-up ID is cleaned up.
	 */
	private HashMap<Integer, ZybPlayerEventListener> listenterMap;
	/**
	 * Key used by the overloads that take no player ID; event callbacks fall back to it, e.g. with
	 * listeners at 3 and 0xffff, an event for player 7 goes to the 0xffff listener.
	 */
	private int defaultListenterID = 0xffff;
	private static final String TAG = "ZybPlayer";
	/**
	 * IDs that have gone through SetupPlayerSdk; only the keys matter. An empty map means the
	 * engine must be set up again.
	 */
	private ConcurrentHashMap<Integer, String> initHashMap;

	/**
	 * Callback shape for raw audio frames carrying their byte size and timestamp.
	 */
	public interface AudioEvent {
		public void onAudioFrame(int playerID, ByteBuffer buffer, int size, long timestamp); 
	}

	/**
	 * Given to the engine in nativeSetupPlayerSdke and to OuterRenderCallback; each method looks
	 * up the player's own listener, then the default one, and drops the event if neither is
	 * registered.
	 */
	public class PlayerEvent implements Event {

		/**
		 * Private, so the only instance is the event field below.
		 */
		private PlayerEvent() {
		}

		@Override
		public void onPrepared(int player) {
			String log = "playerID:" + player + "@@@@ prepared @@@@";
			if (listenterMap.get(player) != null)
				listenterMap.get(player).onPrepared(player);
			else
				if(listenterMap.get(defaultListenterID) != null){
					listenterMap.get(defaultListenterID).onPrepared(player);
				}
		}

		@Override
		public void onInterupted(int player, int timeSeconds) {
			String log = "playerID:" + player + "@@@@ onInterupted @@@@";
			if (listenterMap.get(player) != null)
				listenterMap.get(player).onInterupted(player, timeSeconds);
			else
				if(listenterMap.get(defaultListenterID) != null){
					listenterMap.get(defaultListenterID).onInterupted(player, timeSeconds);
				}
		}

		@Override
		public void onError(int player, int error,  String msg) {
			String log = "playerID:" + player + "@@@@ onError @@@@" + msg;
			// A stop is queued before the listener hears of the error, so it reaches the engine
			// ahead of any control call the listener makes in response.
			stop(player);
			if (listenterMap.get(player) != null)
				listenterMap.get(player).onError(player, error, msg);
			else
				if(listenterMap.get(defaultListenterID) != null){
					listenterMap.get(defaultListenterID).onError(player, error, msg);
				}
		}

		@Override
		public void onStopped(int player) {
			String log = "playerID:" + player + "@@@@ onStopped @@@@";
			if (listenterMap.get(player) != null)
				listenterMap.get(player).onStopped(player);
			else
				if(listenterMap.get(defaultListenterID) != null){
					listenterMap.get(defaultListenterID).onStopped(player);
				}
		}

		@Override
		public void onVideoSizeChange(int player, int width, int height) {
			String log = "playerID:" + player + "@@@@ onVideoSizeChange @@@@";
			if (listenterMap.get(player) != null)
				listenterMap.get(player).onVideoSizeChange(player, width, height);
			else
				if(listenterMap.get(defaultListenterID) != null){
					listenterMap.get(defaultListenterID).onVideoSizeChange(player, width, height);
				}
		}

		@Override
		public void onFirstVideoOrAudio(int player, int who) {
			String log = "playerID:" + player + "@@@@ onFirstVideoOrAudio @@@@";
			if (listenterMap.get(player) != null)
				listenterMap.get(player).onFirstVideoOrAudio(player, who);
			else
				if(listenterMap.get(defaultListenterID) != null){
					listenterMap.get(defaultListenterID).onFirstVideoOrAudio(player, who);
				}
		}

		@Override
		public void onVideoRender(int player, int status) {
			String log = "playerID:" + player + "@@@@ onVideoRender @@@@";
			if (listenterMap.get(player) != null)
				listenterMap.get(player).onVideoRender(player, status);
			else
				if(listenterMap.get(defaultListenterID) != null){
					listenterMap.get(defaultListenterID).onVideoRender(player, status);
				}
		}

		@Override
		public void onCompleted(int player) {
			String log = "playerID:" + player + "@@@@ onCompleted @@@@";
			if (listenterMap.get(player) != null)
				listenterMap.get(player).onCompleted(player);
			else
				if(listenterMap.get(defaultListenterID) != null){
					listenterMap.get(defaultListenterID).onCompleted(player);
				}
		}

		@Override
		public void onSeiData(int player, ByteBuffer buff, int size) {

			if (listenterMap.get(player) != null)
				listenterMap.get(player).onSeiData(player, buff, size);
			else
				if(listenterMap.get(defaultListenterID) != null){
					listenterMap.get(defaultListenterID).onSeiData(player, buff, size);
				}
		}

		@Override
		public void onSeekCompleted(int player) {
			String log = "playerID:" + player + "@@@@ SeekCompleted @@@@";
			if (listenterMap.get(player) != null)
				listenterMap.get(player).onSeekCompleted(player);
			else
				if(listenterMap.get(defaultListenterID) != null){
					listenterMap.get(defaultListenterID).onSeekCompleted(player);
				}
		}

		@Override
		public void onBufferStart(int player) {
			String log = "playerID:" + player + "@@@@ onBufferStart @@@@";
			if (listenterMap.get(player) != null)
				listenterMap.get(player).onBufferStart(player);
			else
				if(listenterMap.get(defaultListenterID) != null){
					listenterMap.get(defaultListenterID).onBufferStart(player);
				}
		}

		@Override
		public void onBufferEnd(int player, int result) {
			String log = "playerID:" + player + "@@@@ onBufferEnd @@@@";
			if (listenterMap.get(player) != null)
				listenterMap.get(player).onBufferEnd(player, result);
			else
				if(listenterMap.get(defaultListenterID) != null){
					listenterMap.get(defaultListenterID).onBufferEnd(player, result);
				}
		}

		@Override
		public void onCaptureSuccess(int player, int capStatus, String file) {
			if (listenterMap.get(player) != null)
				listenterMap.get(player).onCaptureComplete(player, capStatus, file);
			else
				if(listenterMap.get(defaultListenterID) != null){
					listenterMap.get(defaultListenterID).onCaptureComplete(player, capStatus, file);
				}
		}

		@Override
		public void onSignal(int player, long ts, long signalID, int hit) {
			String log = "playerID:" + player + "@@@@ xyz @@@@ ts:" + signalID + " signalID:" + ts;
			if (listenterMap.get(player) != null)
				listenterMap.get(player).onSignal(player, ts, signalID, hit);
			else
				if(listenterMap.get(defaultListenterID) != null){
					listenterMap.get(defaultListenterID).onSignal(player, ts, signalID, hit);
				}

		}

		@Override
		public void onParameterGet(int player, int boSupportCache , int hwUsable , int tested) {
			String log = "playerID:" + player + "@@@@ PlayerParamters onParameterGet @@@@";
			mboSupportCache = boSupportCache;
			mboMediaCodec =  hwUsable;
			mboDnsPod = tested;
			if(player < 0){
				boCleanSdkUpdate(false);
			}else{
				// The write runs on the serial queue, so the blocking commit happens off the
				// calling thread; it is skipped when no context was stored.
				serialSchedule.doSchedule(new Runnable() {
					public void run() {
						if(mContext != null){
							SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
							// These keys must match the ones read in SetupPlayerSdk.
							editor.putInt("ZybPlayerCacheSwith", boSupportCache);
							editor.putInt("ZybPlayerMediaCodec", hwUsable);
							editor.putInt("ZybPlayerDnsPod", tested);
							editor.commit();
						}
					}
				});
			}
		}


	}
	private PlayerEvent event = new PlayerEvent();
	/**
	 * The headset receiver is bound to this instance; it is registered only in SetupPlayerSdk.
	 */
	private ZybPlayer() {
		bluetoothheadsetreceiver = new BluetoothHeadsetBroadcastReceiver(this);
		listenterMap = new HashMap<Integer, ZybPlayerEventListener>();
		initHashMap = new ConcurrentHashMap<Integer, String>();
	}

	/**
	 * Raises the cleanup flag and notifies the engine immediately, then removes the ID on the
	 * queue; only the removal that empties the set runs native cleanup and clears listeners. An
	 * unknown ID makes remove return null, so nothing else happens; with IDs {0xffff, 5}, cleaning
	 * up 5 leaves the engine running.
	 */
	private void CleanupSDKInternal(final int PlayerID){
		if(serialSchedule == null){
			return;
		}
		// The flag is raised before the queued removal, so a SetupPlayerSdk arriving in between
		// re-runs native setup even though the set is not yet empty.
		boCleanSdkUpdate(true);
		nativeNeedCleanupSdk();

		serialSchedule.doSchedule(new Runnable() {
			public void run() {
				if(initHashMap.remove(PlayerID) != null){
					if(initHashMap.isEmpty()){
						nativeCleanupSDK();
						listenterMap.clear();
					}
				}
			}
		});
	}

	/**
	 * Synchronized on the instance; wipes the old public cache folder, ensures the app cache
	 * folder exists, then gives the engine that path and its free space. Returns false, sending
	 * nothing, when the folder can't be made, e.g. with no context stored.
	 */
	private synchronized boolean LoadPlayerSets(final int player){
		deleteDirWihtFile();
		String path = getCachePath();

		if (!isFolderExists(path)) {
			return false;
		}

		StatFs mStatFs = new StatFs(path);
		long blockSize = mStatFs.getBlockSize();
		long availableBlocks = mStatFs.getAvailableBlocks();
		// Example: 262144 free blocks of 4096 bytes give 1073741824 bytes, shown as 1048576 KB and
		// passed below as 1024 MB.
		long size = availableBlocks * blockSize;
		String deviceInfo = "可用的block数目：:" + availableBlocks + ",剩余空间:" + size / 1024 + "KB " 
				+ SystemUtil.getSystemModel() + "_" + SystemUtil.getSystemVersion() + "_" + SystemUtil.getDeviceBrand();
		// Free space goes in whole megabytes, so anything under 1 MB is passed as 0; the policy
		// argument is always 2.
		nativeSetParameters(player, path, mboSupportCache, (int) (size / 1024 / 1024), 2, mboDnsPod, SystemUtil.getSystemModel());
		return true;
	}

	/**
	 * The buffer is read as RGB_565, two bytes per pixel, so it must hold at least width × height
	 * × 2 bytes, e.g. 460800 for 640×360; copyPixelsFromBuffer throws if it is shorter.
	 */
	private void saveCaptureBitmap(final String path, final int player, byte[] buffer, int width, int height){
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		bmp.copyPixelsFromBuffer(ByteBuffer.wrap(buffer));
		if(BitmapUtils.saveBitmap(bmp, path)){
			if(event != null){
				event.onCaptureSuccess(player, 0, path);
			}
		}else{
			if(event != null){
				event.onCaptureSuccess(player, -1, path);
			}
		}	

		// The bitmap is only needed for the file write, so its pixel memory is released right
		// after.
		if(!bmp.isRecycled()){
			bmp.recycle();
		}
	}
	/*****************Player SDK Function begin****************/

	private static synchronized void boCleanSdkUpdate(boolean bUpdate){
		// Static synchronized, so the flag is written under the class lock.
		boCleanSdk = bUpdate;
	}
	/**
	 * Same as saveCaptureBitmap, except a failed save goes to onError with -10001, which also
	 * queues a stop for the player.
	 */
	private void saveCaptureBitmapFromRender(final String path, final int player, byte[] buffer, int width, int height){
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		bmp.copyPixelsFromBuffer(ByteBuffer.wrap(buffer));
		if(BitmapUtils.saveBitmap(bmp, path)){
			event.onCaptureSuccess(player, 0, path);
		}else{
			event.onError(player, -10001, "capture fail");
		}	
		
		if(!bmp.isRecycled()){
			bmp.recycle();
		}
	}

	/**
	 * Deletes only the regular files directly inside Downloads/zybCache on public storage, then
	 * tries to remove the folder.
	 */
	private void deleteDirWihtFile() {  
		String strPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(); 
		File dir = new File(strPath, "zybCache");
		if (!dir.exists() || !dir.isDirectory())
			return;
		if(dir.length() == 0){
			return;
		}
		File[] files = dir.listFiles();
		if(files == null){
			return;
		}
		for (File file : files) {  
			if (file.isFile())  
				file.delete();  
		}   
		// Succeeds only if the folder is now empty, so a nested subfolder leaves it in place.
		dir.delete();

		return ; 
	}   

	/**
	 * Reads the whole playlist and rewrites every "http" not already followed by "s" to "https".
	 * Exceptions from opening or reading propagate to the caller.
	 */
	public static String downLoad(String urlString, Context context) throws Exception {
		// 构造URL
		URL url = new URL(urlString);

		// 输入流
		InputStream is = url.openStream();
		OutputStream os = null;
		String fileName;
		try {
		// 1K的数据缓冲
		byte[] bs = new byte[1024];
		// 读取到的数据长度
		int len;
		// 输出的文件流   
		fileName = urlString.substring(urlString.lastIndexOf("."));
		// Each call writes a new file named from the current time in the app's private files
		// folder.
		fileName = "Cache_" + System.currentTimeMillis() + ".m3u8";
		os = context.openFileOutput(fileName,Context.MODE_PRIVATE);
		ByteArrayOutputStream content = new ByteArrayOutputStream();

		// 开始读取
		while ((len = is.read(bs)) > 0) {
			content.write(bs, 0, len);
		}
		String newBs = new String(content.toByteArray()).replaceAll("http(?!s)", "https");
		byte[] data = newBs.getBytes();
		os.write(data, 0, data.length);
		} finally {
		// 完毕，关闭所有链接
		is.close();
		// os is still null if anything failed before openFileOutput.
		if (os != null) os.close();
		}
		String log = "playerID:" + fileName + "@@@@ download success @@@@";
		// Returns the absolute path of the local copy, not the source URL.
		String path = context.getFilesDir()+"/"+fileName;
		return path;
	}

	/**
	 * Prefers the app-specific external files folder when storage is mounted, else internal
	 * storage, and adds zybCache; returns "" with no context. The mkdirs result is not checked
	 * here; LoadPlayerSets tries again through isFolderExists.
	 */
	private String getCachePath(){
		File baseDir;
		String path = "";
		if(mContext == null){
			return path;
		}
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && mContext.getExternalFilesDir(null) != null) {
			baseDir = mContext.getExternalFilesDir(null);
			// getExternalFilesDir is called a second time and can return null when storage goes
			// away in between, so the internal folder is the fallback.
			if(baseDir == null){
				baseDir = mContext.getFilesDir();
			}
		} else {
			baseDir = mContext.getFilesDir();
		}
		File dir = new File(baseDir, "zybCache");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		path = dir.getAbsolutePath();
		return path;
	}

	/**
	 * Class-locked, so concurrent first calls share one instance and one scheduler.
	 */
	public synchronized static ZybPlayer getInstance() {
		if (instance == null) {
			instance = new ZybPlayer();
		}
		if(serialSchedule == null){
			serialSchedule = new SerialSchedule();
		}
		return instance;
	}

	/**
	 * Before Android 12 (API S) registers the headset receiver and sets a 500 delay when a headset
	 * is already connected; then stores the context, loads saved parameters and sets up under the
	 * default ID.
	 */
	public void SetupPlayerSdk(final Context context, final String pid, final String ak, final String sk, final String serverUrl, final PlayerConfig playerConfig) {
		
		if ( android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
			RegisterReceiverAdapter.registerReceiver3(context, bluetoothheadsetreceiver, mIntentFilter);
			if(bluetoothheadsetreceiver.isBlueToothHeadsetConnected()){
				setBluetoothDelay(500);
			}
		}
		mContext = context;
		if(mContext != null){
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
			mboSupportCache = pref.getInt("ZybPlayerCacheSwith", 1);
			mboMediaCodec = pref.getInt("ZybPlayerMediaCodec", 1);
			mboDnsPod = pref.getInt("ZybPlayerDnsPod", 1);
		}
		
		SetupPlayerSdk(defaultListenterID, mContext, pid, ak, sk, serverUrl, playerConfig);
	}

	/**
	 * The synchronized method and the block take the same lock, re-entered. Native setup runs only
	 * on an empty ID set or a pending cleanup, after filling empty PlayerConfig fields from the
	 * device and app; playerConfig is only touched in that branch.
	 */
	public synchronized void SetupPlayerSdk(int PlayerID, final Context context, final String pid, final String ak, final String sk, final String serverUrl, final PlayerConfig playerConfig) {
		synchronized(this){
			if(initHashMap.isEmpty() || boCleanSdk){
				String Flag = "" + initHashMap.size();

				if(TextUtils.isEmpty(playerConfig.getNet_type())){
					playerConfig.setNet_type(SystemUtil.getNetWorkName(context));
				}
				if(TextUtils.isEmpty(playerConfig.getOs_version())){
					playerConfig.setOs_version(""+SystemUtil.getSystemVersion());
				}
				if(TextUtils.isEmpty(playerConfig.getApp_version())){
					playerConfig.setApp_version(""+SystemUtil.getVersionCode(context));
				}
				if(TextUtils.isEmpty(playerConfig.getApp_name())){
					playerConfig.setApp_name(SystemUtil.getAppName(context));
				}
				if(TextUtils.isEmpty(playerConfig.getDevice())){
					playerConfig.setDevice(SystemUtil.getSystemModel());
				}
				if(TextUtils.isEmpty(playerConfig.getApiServer())){
					// An empty API server falls back to the built-in default address.
					playerConfig.setApiServer("https://smt.example");
				}
				if(TextUtils.isEmpty(playerConfig.getAppId())){
					playerConfig.setAppId("");
				}

				// Passing event here is what routes every engine callback through PlayerEvent.
				nativeSetupPlayerSdke(context, pid, ak, sk, serverUrl, playerConfig, event);;
			}
			// Registered whether or not setup ran; a duplicate ID just overwrites its entry.
			initHashMap.put(PlayerID, "");
		}
	}

	/**
	 * Unlike the overload that takes no ID, this one leaves the headset receiver registered.
	 */
	public void CleanupSDK(int PlayerID) {
		CleanupSDKInternal(PlayerID);
	}

	public void CleanupSDK() {
		if ( android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			try{
				if(mContext!=null){
					// Unregistering a receiver that was never registered throws
					// IllegalArgumentException, which is swallowed here.
					mContext.unregisterReceiver(bluetoothheadsetreceiver);
				}
			}catch(Exception E){
				
			}
		}

		CleanupSDKInternal(defaultListenterID);
	}

	public void setPlayerListener(final ZybPlayerEventListener listener) {
		// Replaces any listener stored under the same key; a null listener is treated like none by
		// the callbacks.
		listenterMap.put(defaultListenterID, listener);
	}

	public void setPlayerListener(final int PlayerID, final  ZybPlayerEventListener listener) {
		listenterMap.put(PlayerID, listener);
	}

	/**
	 * Runs on the caller's thread: the engine allocates an ID, then gets the cache settings; the
	 * ID is returned whether or not the settings were applied.
	 */
	public int distributePlayer() {
		int player = nativeDistribute();
		LoadPlayerSets(player);
		return player;
	}

	public void setPlaySpeed(final int player, final float speed) {
		if(serialSchedule == null){
			return;
		}
		// Like every queued method, this captures its arguments and returns at once; tasks run in
		// the order they were queued.
		serialSchedule.doSchedule(new Runnable() {
			public void run() {
				nativeSetPlaySpeed(player, speed);
			}
		});
	}

	public void prepare(final int player, final String url, final Surface surface, final String signal, final PlayerOptions option) {
		if(serialSchedule == null){
			return;
		}
		// Called on the caller's thread, so a null option fails here with NullPointerException
		// instead of inside the queued task.
		option.getMediaCodecUsable();
		serialSchedule.doSchedule(new Runnable() {
			public void run() {
				// Catching here keeps an exception from the engine call from leaving the task.
				try {	
					nativePrepare(player, url, surface, signal, option);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void PrepareAndPlay(final int player, final String url, final Surface surface, final String signal, final PlayerOptions option) {
		if(serialSchedule == null){
			return;
		}
		// Same null-option check as prepare, before queuing.
		option.getMediaCodecUsable();
		serialSchedule.doSchedule(new Runnable() {
			public void run() {
				try {
					nativePrepareAndPlay(player, url, surface, signal, option);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void play(final int player) {
		if(serialSchedule == null){
			return;
		}
		serialSchedule.doSchedule(new Runnable() {
			public void run() {
				nativePlay(player);
			}
		});
	}

	public void stop(final int player) {
		if(serialSchedule == null){
			return;
		}
		serialSchedule.doSchedule(new Runnable() {
			public void run() {
				nativeStop(player);
			}
		});
	}

	public void renderCurPic(final int player){
		if(serialSchedule == null){
			return;
		}
		serialSchedule.doSchedule(new Runnable() {
			public void run() {
				nativeRenderCurPic(player);
			}
		});
	}

	public void release(final int player) {
		if(serialSchedule == null){
			return;
		}
		serialSchedule.doSchedule(new Runnable() {
			public void run() {
				nativeRelease(player);
			}
		});
	}

	public void pause(final int player) {
		if(serialSchedule == null){
			return;
		}
		serialSchedule.doSchedule(new Runnable() {
			public void run() {
				nativePause(player);
			}
		});
	}

	public void resume(final int player) {
		if(serialSchedule == null){
			return;
		}
		serialSchedule.doSchedule(new Runnable() {
			public void run() {
				nativeResume(player);
			}
		});
	}

	public void seekTo(final int player, final int seektime) {
		if(serialSchedule == null){
			return;
		}
		serialSchedule.doSchedule(new Runnable() {
			public void run() {
				nativeSeekTo(player, seektime);
			}
		});
	}
	
	public void seekToEx(final int player, final long seektime) {
		if(serialSchedule == null){
			return;
		}
		
		serialSchedule.doSchedule(new Runnable() {
			public void run() {
				// Defaults to an exact seek.
				nativeSeekToEx(player, seektime, true);
			}
		});
		
	}
	
	public void seekToEx(final int player, final long seektime, final boolean exact) {
		if(serialSchedule == null){
			return;
		}
		serialSchedule.doSchedule(new Runnable() {
			public void run() {
				nativeSeekToEx(player, seektime, exact);
			}
		});
		
	}
	

	public void setAudioEnergy(int player, float gain) {
		// This and the getters below call the engine directly, not through the queue, so they can
		// run before earlier queued calls take effect, e.g. getStatus right after play may still
		// report the old state.
		nativeSetAudioEnergy(player, gain);

	}

	public void setCacheEstimate(int player, long size) {
		nativeSetCacheEstimate(player, size);
	}

	public int getDuration(int player) {
		return  nativeGetDuration(player);
	}

	public int getCurrentPosition(int player) {
		return nativeGetCurrentPosition(player);
	}

	public long getCurrentCachePositon(final int player){
		return nativeGetCachePostion(player);
	}

	public long getCurrentPositionEx(int player) {
		return nativeGetCurrentPositonMs(player);
	}

	public PlayerState.ZybPlayerState getStatus(int player) {
		// Maps engine codes 0 to 6 in order; any other code, e.g. 9, is reported as Close.
		int status = nativeGetStatus(player);

		if (status == 0) {
			return PlayerState.ZybPlayerState.ZybPlayerStateClose;
		} else if (status == 1) {
			return PlayerState.ZybPlayerState.ZybPlayerStateInited;
		} else if (status == 2) {
			return PlayerState.ZybPlayerState.ZybPlayerStateOpenning;
		} else if (status == 3) {
			return PlayerState.ZybPlayerState.ZybPlayerStatePlaying;
		} else if (status == 4) {
			return PlayerState.ZybPlayerState.ZybPlayerStatePause;
		} else if (status == 5) {
			return PlayerState.ZybPlayerState.ZybPlayerStateBuffering;
		}else if (status == 6) {
			return PlayerState.ZybPlayerState.ZybPlayerStatePrepare;
		}  else
			return PlayerState.ZybPlayerState.ZybPlayerStateClose;
	}

	public void getPlayerStatistics(int player, PlayerStatistics playerStatistic) {
		nativeGetPlayerStatistics(player, playerStatistic);
	}

	public void setBluetoothDelay(int dely) {
		String log = " set Bluetooth delay : " + dely;
		// Applies to the whole engine, as no player ID is passed.
		nativeSetBluetoothDelay(dely);
	}

	public float getPlaySpeed(int player) {
		return nativeGetPlaySpeed(player);
	}

	public void setCurrentTimeCallBackInterval(int player, int timeInterval){
		nativeSetCurrentTimeCallBackInterval(player, timeInterval); 
	}

	/**
	 * Returns true even when no outer render callback is set and nothing happens; the result
	 * arrives later through onCaptureComplete.
	 */
	public boolean takeCapture(int player, String path){
		if(callback != null){
			callback.capturePicture(player, (bytes, width, height) ->{
				saveCaptureBitmap(path, player, bytes, width, height);
			});
		}
		return true;
	}

	public boolean takeCaptureFromRender(int player, String path){
		if(callback != null){
			callback.capturePicture(player, (bytes, width, height) ->{
				saveCaptureBitmapFromRender(path, player, bytes, width, height);
			});
		}
		return true;
	}

	/**
	 * Creates only the last path element, since mkdir makes no parent folders; true when the path
	 * already exists or was just created.
	 */
	public boolean isFolderExists(String strFolder) {
		File file = new File(strFolder);
		if (!file.exists()) {
			return file.mkdir();
		}
		return true;
	}

	public void muteAudio(final int player, final boolean bEnable) {
		if(serialSchedule == null){
			return;
		}
		serialSchedule.doSchedule(new Runnable() {
			public void run() {
				nativeMute(player, bEnable);
			}
		});
	}
	
	/**
	 * Ignores a null view or a negative player; unlike setOuterRender it gives the view no serial
	 * scheduler.
	 */
	public void resetRenderView(final int player, ZybPlayerView renderView) {
		
		if(renderView == null || player < 0){
			return;
		}
		
		renderView.init(eglBase.getEglBaseContext(), null);
		renderView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
		renderView.setEnableHardwareScaler(false);
		if (callback != null){
			callback.resetView(renderView);
		}
	}

	/**
	 * The first view is the main output and a second, if given, becomes the enabled right crop
	 * view. The callback is replaced, so later captures go through the new one; an empty views
	 * list changes nothing.
	 */
	public void setOuterRender(final int player, boolean bDetectFrame, ZybPlayerView ... renderViews){

		if(renderViews.length < 1){
			return;
		}

		renderViews[0].init(eglBase.getEglBaseContext(), null);
		renderViews[0].setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
		renderViews[0].setEnableHardwareScaler(false);
		renderViews[0].setSerialScheduler(serialSchedule);

		callback = new OuterRenderCallback(renderViews[0], event);
		if(renderViews.length > 1){
			renderViews[1].init(eglBase.getEglBaseContext(), null);
			renderViews[1].setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
			renderViews[1].setEnableHardwareScaler(false);
			renderViews[1].setSerialScheduler(serialSchedule);
			callback.setRightCropView(renderViews[1], true);
		}
		nativeSetOuterRender(player, callback);
	}
	
	/**
	 * The second view is used only when rightRender is true; otherwise only the main view is set
	 * up.
	 */
	public void setOuterCorpRender(final int player, boolean bDetectFrame, boolean rightRender, ZybPlayerView ... renderViews){

		if(renderViews.length < 1){
			return;
		}

		renderViews[0].init(eglBase.getEglBaseContext(), null);
		renderViews[0].setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
		renderViews[0].setEnableHardwareScaler(false);
		renderViews[0].setSerialScheduler(serialSchedule);
	
		callback = new OuterRenderCallback(renderViews[0], event);
		if(rightRender){
			if(renderViews.length > 1){
				renderViews[1].init(eglBase.getEglBaseContext(), null);
				renderViews[1].setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
				renderViews[1].setEnableHardwareScaler(false);
				renderViews[1].setSerialScheduler(serialSchedule);
				callback.setRightCropView(renderViews[1], rightRender);
			}
		}
		nativeSetOuterRender(player, callback);
	}

	/**
	 * Needs an existing render callback; otherwise the view is not even initialized.
	 */
	public void setCorpRenderLeftView(final ZybPlayerView renderView, boolean bRight){

		if(callback != null){
			renderView.init(eglBase.getEglBaseContext(), null);
			renderView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
			renderView.setEnableHardwareScaler(false);
			renderView.setSerialScheduler(serialSchedule);
			callback.setCropLeftView(renderView, bRight);
		}
	}
	
	/**
	 * Same rule as the left view: without a render callback nothing happens.
	 */
	public void setCorpRenderRightView(final ZybPlayerView renderView, boolean bRight){

		if(callback != null){
			renderView.init(eglBase.getEglBaseContext(), null);
			renderView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
			renderView.setEnableHardwareScaler(false);
			renderView.setSerialScheduler(serialSchedule);
			callback.setRightCropView(renderView, bRight);
		}
	}

	/*****************Player SDK Function end****************/
	private native void nativeSetOuterRender(int player, OuterRenderCallback callback);
	private native void nativeMute(int player, boolean bSet);
	private native void nativeRenderCurPic(int player);
	private native void nativeSetBluetoothDelay(int dely);
	private native void nativeTakeCapture(int player, String fileLoc);
	private native String getSDKVersion();
	private native int  nativeDistribute();
	private native void nativeNeedCleanupSdk();
	private native void nativeCleanupSDK();
	private native void nativeSetCurrentTimeCallBackInterval(int player, int timeInterval);
	private native int nativeSetupPlayerSdke(Context context, String pid, String ak, String sk, String serverUrl, PlayerConfig playerconfigData, PlayerEvent event);
	private native void nativeSetTimeout(int player, int timeSecond);
	private native void nativeRelease(int player);
	private native float nativeGetPlaySpeed(int player);
	/**
	 * sizem is the free space in megabytes computed by LoadPlayerSets.
	 */
	private native void nativeSetParameters(int player, String cacheLoc, int bSupportCache, int sizem, int policy, int dns, String model);
	private native int  nativePrepare(int player, String url, Surface surface, String wmedtid, PlayerOptions option);
	private native int  nativePrepareAndPlay(int player, String url, Surface surface, String wmedtid, PlayerOptions option);
	private native void nativePlay(int player);
	private native void nativeStop(int player);
	private native void nativePause(int player);
	private native void nativeSeekToEx(int player, long seektime, boolean exact);
	private native void nativeSeekTo(int player, int seektime);
	private native int nativeGetDuration(int player);
	private native int nativeGetCurrentPosition(int player);
	private native long nativeGetCurrentPositonMs(int player);
	private native long nativeGetCachePostion(int player);
	private native void nativeResume(int player);
	private native void nativeSetPlaySpeed(int player, float speed);
	private native void nativeSetAudioEnergy(int player, float gain);
	private native int  nativeGetStatus(int player);
	private native void nativeGetPlayerStatistics(int player, PlayerStatistics statis);
	private native void nativeSetCacheEstimate(int player, long byteCount);

	static {
		// Both flags are read once at class load, choosing which native library backs every native
		// method above; changing them later has no effect on this class.
		if(ZmsUtils.use_player_branch || ZmsUtils.playback_use_new_branch_player) {
			System.loadLibrary("zms_engine_jni");
		} else {
			System.loadLibrary("zms_engine_jni_new");
		}

	}
}
