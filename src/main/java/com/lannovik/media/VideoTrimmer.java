/*
 * Cuts a video between two positions by running an ffmpeg binary from the app's files directory
 * through a shell, copying the streams without re-encoding. trimVideo stores the context, source
 * and output path in static fields, marks the application busy and runs TrimTask on the calling
 * thread, which calls runFfmpeg. runFfmpeg sizes and posts a progress notification, then starts
 * TrimProgressHandler's polling. When the output opens with a non-zero duration, the handler calls
 * scanFile and then onTrimFinished, which clears the busy flag. All state is static, so starting a
 * second trim before the first finishes overwrites the first one's state.
 */
package com.lannovik.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.lannovik.Application;
import com.lannovik.R;
import com.lannovik.AppPrefs;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class VideoTrimmer {

	public static Context appContext;
	static int notificationId = 1234;
	/**
	 * Source file of the current trim; TrimTask reads it.
	 */
	static File clipSource;
	/**
	 * An empty value tells TrimProgressHandler that no output is pending; it is cleared after
	 * onTrimFinished.
	 */
	public static String outputPath = "";
	static Handler progressHandler = new TrimProgressHandler();
	static NotificationManager notificationManager;
	static Notification.Builder notificationBuilder;
	private static long sourceSize = 0;
	private static long bytesPerMillisecond = 0;
	/**
	 * Expected output size in bytes, used as the notification progress maximum.
	 */
	public static long progressMax = 0;
	/**
	 * Set by trimVideo; decides whether onTrimFinished sends its own scan broadcast.
	 */
	private static boolean scanOutput = false;

	public static FilenameFilter createFilter() {
		FilenameFilter result;
		int apiVersion = Build.VERSION.SDK_INT;
		// SDK_INT above 17 selects the plain extension filter; 17 and below also exclude "IMG_"
		// names.
		if (apiVersion > 17) {
			result = new VideoExtensionFilter();
		} else {
			result = new NonImageVideoFilter();
		}
		return result;
	}
	
	// ---------------------------------------------------------------------------------------

	public static String formatDuration(long time) {
		StringBuilder buffer = new StringBuilder();
		Formatter timeFormatter = new Formatter(buffer, Locale.getDefault());

		// For 3,725,000 ms: 3725 seconds, giving 5 seconds, 2 minutes and 1 hour, which formats as
		// "1:02:05".
		long totalSeconds = time / 1000;
		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60) % 60;
		long hours = totalSeconds / 3600;

		buffer.setLength(0);
		// The hour field appears only when hours is above zero, so 65,000 ms gives "01:05".
		return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours,
				  minutes, seconds).toString() : timeFormatter.format("%02d:%02d",
				  minutes, seconds).toString();
	}
	// ---------------------------------------------------------------------------------------
	
	// ---------------------------------------------------------------------------------------
	public static void scanFile(Context context, final String filePath) {
		// Posting runs the scan on the handler's looper thread instead of the caller's.
		progressHandler.post(new MediaScanTask(context, filePath));
	}
	// ---------------------------------------------------------------------------------------
	
	// ---------------------------------------------------------------------------------------
	public static void trimVideo(Context context, String srcPath, int startPosition, int endPosition, boolean scan) {
		// Builds the output path and trims the part between the two positions (in ms)
		
		appContext = context;

		// Stored for onTrimFinished, which runs later from the handler.
		scanOutput = scan;

		Application controller = (Application)appContext.getApplicationContext();
		// Cleared again in onTrimFinished, or in runFfmpeg when the source cannot be opened.
		controller.setBusy(true);

		File inputFile = new File(srcPath);
		try {
			clipSource = inputFile;
			String fileName = inputFile.getName();
			String parent = inputFile.getParent();
			// A 14-digit timestamp down to the second, so two trims of the same file get different
			// output names unless they start in the same second.
			String dateNow = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			// The extension and base name split at the last dot: "movie.part1.mkv" gives extension
			// "mkv" and name "movie.part1".
			String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
			String name = fileName.substring(0, fileName.lastIndexOf("."));
			// For "clip.mp4" the output is AppPrefs.appName followed by "clip_", the timestamp and
			// ".mp4".
			outputPath = AppPrefs.appName + name + "_" + dateNow + "." + extension;
		} catch (Exception e1) {
			// A name without a dot makes the substring on the line that takes the base name throw;
			// the exception is printed and outputPath keeps its previous value.
			e1.printStackTrace();
		}
		// The duration is in milliseconds: start 5,000 and end 20,000 give 15,000.
		TrimTask trimTask = new TrimTask(startPosition, (endPosition - startPosition));
		// run is called directly, so runFfmpeg executes on the caller's thread up to its
		// reader-thread hand-off.
		trimTask.run();
	}
	// ---------------------------------------------------------------------------------------
	
	static void runFfmpeg( int start, int duration, String srcPath, String outputPath ) {
		// Shows a progress notification and runs ffmpeg through a shell,
		// copying the requested range (in seconds) without re-encoding

		sourceSize = new File(srcPath).length();
		// Opened only to learn the source duration, then released.
		MediaPlayer clip = MediaPlayer.create(appContext, Uri.parse(srcPath));
		if (clip == null) {
			// The player cannot open the source, so no trim starts (its end is found by opening
			// the clip in the player) and another clip may be saved.
			((Application) appContext.getApplicationContext()).setBusy(false);
			return;
		}
		int srcLength = clip.getDuration();
		clip.release();
		// Integer division gives average bytes per millisecond: 60,000,000 bytes over 60,000 ms
		// gives 1000.
		bytesPerMillisecond = (sourceSize / srcLength);
		// duration is in seconds here, hence the factor 1000; with 1000 bytes/ms and 15 s the
		// maximum is 15,000,000 bytes.
		progressMax = bytesPerMillisecond * duration * 1000;

		notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new Notification.Builder(appContext.getApplicationContext())
				  .setSmallIcon(R.drawable.ic_launcher)
				  .setContentTitle("Pigos Video Player & Trimmer")
				  .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
				  .setAutoCancel(true);
		notificationBuilder.setProgress((int)progressMax, 0, false);
		// Uses notification id 0, the same id onTrimFinished uses, so the finished notice replaces
		// the progress bar.
		notificationManager.notify(0, notificationBuilder.build());
		// Starts polling; outputPath was already set by trimVideo, so stage 3 moves to stage 1
		// after 500 ms.
		progressHandler.sendEmptyMessage(3);
		try {
			// A single shell process; the ffmpeg command line is written to its standard input.
			final Process process = Runtime.getRuntime().exec("sh");
			final DataOutputStream outputStream = new DataOutputStream(process.getOutputStream());

			String startPosition = " -ss " + String.valueOf(start) + " ";
			String trimDuration = " -t " + String.valueOf(duration) + " ";
			File binaryLocation = new File(appContext.getFilesDir().getPath() + "/ffmpeg_armebai_v7a_neon");
			try {
				// The result resembles "<files>/ffmpeg_armebai_v7a_neon -ss 5 -i '<src>' -y
				// -vcodec copy -acodec copy -t 15 '<out>'"; -y overwrites an existing output file,
				// and the copy codecs cut without re-encoding.
				outputStream.write((binaryLocation.getAbsoluteFile() + startPosition + " -i " + shellQuote(srcPath) + " -y -vcodec copy -acodec copy " + trimDuration + shellQuote(outputPath) + "\n").getBytes("UTF8"));
				// exit makes the shell end once ffmpeg returns, which lets waitFor in the reader
				// thread complete.
				outputStream.write("exit\n".getBytes("ASCII"));
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Blocks until ffmpeg writes to its error stream or exits
			final BufferedReader stdin = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			String line = stdin.readLine();
			// The rest is read on another thread, so ffmpeg never waits on a full pipe; the
			// streams are closed once the shell has ended.
			new Thread() {
				public void run() {
					try {
						while (stdin.readLine() != null) {
						}
						// Waits for the shell to end before closing its streams.
						process.waitFor();
						stdin.close();
						outputStream.close();
						process.getInputStream().close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// ---------------------------------------------------------------------------------------

	// Wraps a value in single quotes so the shell takes it as one literal word
	private static String shellQuote(String value) {
		// Each embedded quote closes the quoting, adds an escaped quote and reopens it: "it's"
		// becomes 'it'\''s'.
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/**
	 * Called by TrimProgressHandler once the output opens with a non-zero duration; it reads
	 * outputPath, which the handler clears afterwards.
	 */
	static void onTrimFinished() {
		if (scanOutput)
		{
			// Runs only when trimVideo was called with scan set, in addition to the scan that
			// scanFile already posted.
			appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(VideoTrimmer.outputPath))));
		}
		Application controller = (Application)appContext.getApplicationContext();
		controller.setBusy(false);

		Toast.makeText(appContext, "Clip Created. Go to Clips Page.", Toast.LENGTH_SHORT).show();

		Intent notificationIntent = new Intent("com.lannovik.ActivityMain_NavigationDrawer");
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// These extras travel with the intent that opens when the finished notification is tapped.
		notificationIntent.putExtra("EXIT", true);
		notificationIntent.putExtra("openingPageInt", 0);
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, notificationIntent, 0);
		NotificationManager notificationM = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Notification.Builder builder = new Notification.Builder(appContext.getApplicationContext())
				  .setSmallIcon(R.drawable.ic_launcher)
				  .setContentTitle("Pigos Video Player & Trimmer")
				  .setContentText("Video clip is ready!")
				  .setAutoCancel(true)
				  .setVibrate(new long[] {100L, 250L, 100L, 500L})
				  .setDefaults(Notification.DEFAULT_SOUND)
				  .setAutoCancel(true);
		builder.setContentIntent(pendingIntent);
		// Id 0 replaces the progress notification posted by runFfmpeg.
		notificationM.notify(0, builder.build());
	}
}
