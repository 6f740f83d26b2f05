/*
 * Plays one video file on a SurfaceView through a MediaPlayer. Around the video it puts an
 * animated overlay of controls, swipe seeking and volume, a screen lock, loop and clip-marking
 * state, and subtitles from an .srt file beside the video. onCreate turns on the auto-rotate
 * system setting. onStart then builds the views, resolves the video path from the launching
 * intent, creates the player and sets its data source. surfaceCreated attaches the display and
 * calls prepareAsync, and onPrepared sizes the surface, resumes and starts playback. onPause saves
 * the resume position, while onStop releases the player, restores auto-rotate and finishes. Many
 * small listener and runnable classes receive this activity and read or write its package-private
 * fields.
 */
package com.lannovik;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.MotionEventCompat;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lannovik.media.DBAdapter;
import com.lannovik.media.FileChooser;
import com.lannovik.subtitle.Caption;
import com.lannovik.subtitle.SubtitleFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class PigoVPMediaPlayer extends Activity implements
		MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

	TextView totalTimeTV;
	ImageView saveClip;
	TextView subtitleText;
	ImageView displaySubtitleButton;
	ImageView aspectRatioButton;
	ImageView shortLoopButton;
	ImageButton rewindButton;
	ImageButton playPauseButton;
	ImageButton fastforwardButton;
	ImageView videoLoopButton;

	// Layout measurements, filled in by the layout listener
	int mainLayoutWidth;
	int mainLayoutHeight;
	int topLayoutTopMargin;
	int clipMarkButtonWidth;
	int filenameLayoutHeight;
	int saveClipButtonWidth;
	int leftSideLayoutWidth;
	int rightSideLayoutWidth;
	int bottomLayoutHeight;
	int mainControlsHeight;
	int extraControlsHeight;
	int volumeSeekBarWidth;
	int editClipButtonWidth;
	int lockButtonWidth;
	int helpButtonWidth;
	int subtitleButtonWidth;
	int subtitleHeight;
	int aspectRatioButtonWidth;

	/**
	 * Show and hide animators for each overlay region. The methods in this class set each one's
	 * duration to animDuration right before starting it; lockAnimObj and unlockAnimObj are started
	 * with whatever duration they already carry.
	 */
	ObjectAnimator showLockedControlsAnimObj;
	ObjectAnimator hideLockedControlsAnimObj;
	ObjectAnimator showControlsAnimObj;
	ObjectAnimator hideControlsAnimObj;
	ObjectAnimator showSeekBarAnimObj;
	ObjectAnimator hideSeekBarAnimObj;
	ObjectAnimator showMainAnimObj;
	ObjectAnimator hideMainAnimObj;
	ObjectAnimator showFilenameAnimObj;
	ObjectAnimator hideFilenameAnimObj;
	ObjectAnimator unlockAnimObj;
	ObjectAnimator lockAnimObj;
	ObjectAnimator showIndicatorAnimObj;
	ObjectAnimator hideIndicatorAnimObj;
	ObjectAnimator showMainControlsAnimObj;
	ObjectAnimator hideMainControlsAnimObj;
	ObjectAnimator showLeftLayoutAnimObj;
	ObjectAnimator hideLeftLayoutAnimObj;
	ObjectAnimator showRightLayoutAnimObj;
	ObjectAnimator hideRightLayoutAnimObj;
	ObjectAnimator showExtraControlsAnimObj;
	ObjectAnimator hideExtraControlsAnimObj;
	ObjectAnimator showCenterLayoutAnimObj;
	ObjectAnimator hideCenterLayoutAnimObj;
	ObjectAnimator showProgressBarAnimObj;
	ObjectAnimator hideProgressBarAnimObj;
	ObjectAnimator showBottomLayoutAnimObj;
	ObjectAnimator hideBottomLayoutAnimObj;

	/**
	 * While true, updateProgress leaves the progress bar and time labels untouched and returns 0.
	 */
	boolean mDragging;
	/**
	 * Set true when toggleControlsOverlay shows the overlay and false when it hides it.
	 */
	boolean isUnlocked;
	private Animation btnRotate;
	/**
	 * Index into playlistPaths, taken from the "positionInt" extra; it selects the video to play
	 * from the filtered playlist.
	 */
	int playListLocation;
	private Bundle extras;
	private File videoFile;
	String fileFullPathStr;
	private String mVideoNameStr;
	private String folderPathStr;
	/**
	 * Built in loadMediaMetadataFromSuppliedIntent from the video's folder and base name;
	 * onPrepared starts a SubtitleLoadTask only if a file exists at this path.
	 */
	String subtitleFileFullPathStr;
	SubtitleLoadTask subtitleLoadTaskField;
	SubtitleFile subtitleFile;
	private GestureDetector mGestureDetector;
	/**
	 * Id of the pointer whose movement handleTouch follows; it is set to invalidPointerId on
	 * ACTION_UP and ACTION_CANCEL.
	 */
	private int mActivePointerId;
	private float mDownX;
	private float mDownY;
	/**
	 * Baseline for vertical swipe distance; it moves to the current y after each volume step, so
	 * every step needs another 30 px of travel.
	 */
	private float touchY;
	private DBAdapter resumeVideoDB;
	/**
	 * Set to this activity in onCreate and used for toasts and for writing the system setting.
	 */
	Context mContext;
	private SeekBar.OnSeekBarChangeListener progressSeekBarListener;
	private SeekBar.OnSeekBarChangeListener clipSeekBarListenerObj;
	/**
	 * The auto-rotate system setting as read in onCreate, written back in onStop after this screen
	 * forced it on.
	 */
	private int mOriginalOrientation;
	View clipCreationView;
	private SeekBar clipSeekBar;
	ImageView editSaveClipButton;
	ImageView escButton;
	/**
	 * Fades used by the info, volume and clip labels: fade-in and short fade-out last animDuration
	 * (300 ms), fadeOutTV 1000 ms, fadeOutLongTV 3000 ms.
	 */
	private AlphaAnimation fadeInTV;
	private AlphaAnimation fadeOutTV;
	private AlphaAnimation fadeOutLongTV;
	private AlphaAnimation fadeOutTVShort;
	FrameLayout videoSurfaceContainer;
	private SurfaceView videoSurface;
	MediaPlayer mediaPlayer;
	AudioManager mAudioManager;
	/**
	 * maxVolume is the STREAM_MUSIC step count, read once per player setup; currentVolume and
	 * newVolume are rewritten on every volume step.
	 */
	int maxVolume;
	int currentVolume;
	int newVolume;
	int savedVolume;
	/**
	 * Surface size last computed by applyVideoAspectRatio; setScreenOrientationOnDoubleTap reuses
	 * it when it rebuilds the layout params.
	 */
	private int vidWidth;
	private int vidHeight;
	/**
	 * Total video length in ms, read in onPrepared and shown as the video length in the clip
	 * editor.
	 */
	int durationMC;
	/**
	 * Clip bounds in ms of video time; updateClipProgress pauses playback once the position
	 * reaches the second of clipEnd.
	 */
	int clipStart;
	int clipEnd;
	/**
	 * Loop bounds in ms; seekByFling cancels the loop when a swipe target falls outside them.
	 */
	int loopStartMillis;
	int loopEndMillis;
	/**
	 * uiHandler is a plain Handler made in initializeViewsAndActionsVariables; mHandler is a
	 * PlayerHandler that is sent message 1 whenever playback starts or the overlay is shown.
	 */
	Handler uiHandler;
	Handler mHandler;
	ActionBar actionBar;
	Button fm5Secsbtn;
	Button fm1Secsbtn;
	Button fp1Secsbtn;
	Button fp5Secsbtn;
	Button tm5Secsbtn;
	Button tm1Secsbtn;
	Button tp1Secsbtn;
	Button tp5Secsbtn;
	ImageView editPlayPauseIV;
	Button replayBtn;
	private TextView nowFromTV;
	private TextView nowToTV;
	private TextView nowDurationTV;
	private TextView newFromTV;
	private TextView newToTV;
	private TextView newDurationTV;
	TextView videoTimeTV;
	private TextView videoLengthTV;
	TextView videoDurationTimeTV;
	LinearLayout mainLayout;
	LinearLayout topLayout;
	LinearLayout filenameLayout;
	private LinearLayout centerLayout;
	LinearLayout leftSideLayout;
	ScrollView rightSideLayout;
	LinearLayout bottomLayout;
	LinearLayout mainControls;
	LinearLayout extraControls;
	private TextView videoNameTV;
	private TextView batteryTV;
	private TextView timeTV;
	TextView currentVolumeValueTV;
	TextView infoTV;
	TextView clipInfoTV;
	ImageView lockButton;
	ImageView clipMarkButton;
	ImageView editClipButton;
	ImageView helpButton;
	SeekBar volumeSeekBar;
	private SeekBar brightnessSeekBar;
	private ProgressBar mProgress;
	TextView currentTimeTV;
	/**
	 * Replaced with a list of only the String entries of the "fileFullPathStrArr" extra.
	 */
	ArrayList playlistPaths = new ArrayList<>();
	boolean controlsOverlayShown = false;
	boolean isLocked = false;
	boolean isClipStartMarked = false;
	boolean isClipCreated = false;
	boolean isFullScreen = false;
	boolean isVideoEnded = false;
	boolean isLoopSettingStart = false;
	boolean isLoopActive = false;
	boolean isVideoLooping = false;
	private boolean isHorizontalSwipe = false;
	private boolean isVerticalSwipe = false;
	private boolean isResumePlay = false;
	boolean subtitlesEnabled = true;
	boolean isSubtitleShown = false;
	boolean isRewinding = false;
	boolean isFastForwarding = false;
	boolean isExiting = false;
	boolean isSubtitleLoaded = false;
	boolean subtitleButtonWasVisible = false;
	boolean clipSeekBarDragging = false;
	private boolean fromGallery = false;
	/**
	 * Durations in ms: 300 for overlay animations, 200 for the shorter ones.
	 */
	int animDuration = 300;
	int shortAnimDuration = 200;
	/**
	 * "4:3" makes applyVideoAspectRatio stretch the surface; any other value keeps the fitted
	 * size. The "aspectRatio" extra can replace it.
	 */
	String aspectRatio = "16:9";
	private Configuration mConfig = null;
	/**
	 * 600000 ms, that is ten minutes.
	 */
	int maxLoopDurationMillis = 600000;
	Handler callbackHandler = new Handler();
	/**
	 * Sentinel stored in mActivePointerId when no pointer is tracked.
	 */
	private int invalidPointerId = -1;
	/**
	 * Finger y at the last volume step; a new step needs the finger more than 30 px away from it.
	 * It resets to 0 on ACTION_UP.
	 */
	private float floatY = 0.0f;
	/**
	 * The single toast on screen; each new message cancels it before showing its own.
	 */
	Toast toast = null;
	/**
	 * Placeholder texts, replaced with formatted clip times when openClipCreationView runs.
	 */
	String clipStartOffsetStr = "mfromStr";
	String clipEndOffsetStr = "mtoStr";
	Runnable runnable = new PlaybackTicker(this);
	// One of each, so that a newer info or volume text cancels the hiding the older one posted.
	HideInfoRunnable invisibleInfoTVrunnableObj = new HideInfoRunnable(this);
	HideSlowInfoRunnable invisibleInfoTVrunnableSlowObj = new HideSlowInfoRunnable(this);
	HideVolumeInfoRunnable invisibleVolumeInfoRunnable = new HideVolumeInfoRunnable(this);

	/**
	 * Shrinks the view to 70% and grows it back. AnimatorSet.setDuration applies to each child, so
	 * the whole press takes twice duration.
	 */
	void animateIcon(View button, int duration) {
		AnimatorSet iconAnimSet = new AnimatorSet();
		iconAnimSet.playSequentially(ObjectAnimator.ofPropertyValuesHolder(
				button, PropertyValuesHolder.ofFloat("scaleX", 0.7f),
				PropertyValuesHolder.ofFloat("scaleY", 0.7f)),
				ObjectAnimator.ofPropertyValuesHolder(button, PropertyValuesHolder.ofFloat("scaleX", 1.0f),PropertyValuesHolder.ofFloat("scaleY", 1.0f)));

		iconAnimSet.setDuration(duration);
		iconAnimSet.start();
	}

	// Fits the video into the screen, then stretches it for 4:3
	void applyVideoAspectRatio(String ratio) {

		// Fits the video inside the display while keeping its proportions. Example: a 1280x720
		// video (aspect 1.778) on a 1080x1920 portrait screen (ratio 0.5625) gets width 1080 and
		// height (int)(1080/1.778) = 607. With "4:3" in portrait the height grows by a quarter, to
		// 607 + 151 = 758. In landscape the width shrinks to three quarters instead. The player
		// must already be prepared for the video size to be known.
		float aspect = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();

		DisplayMetrics metrics = this.getResources().getDisplayMetrics();

		int cw = metrics.widthPixels;
		int ch = metrics.heightPixels;

		ViewGroup.LayoutParams params = videoSurface.getLayoutParams();

		if (aspect > (float) cw / ch) {
			params.width = cw;
			params.height = (int) (cw / aspect);

		} else {
			params.width = (int) (aspect * ch);
			params.height = ch;
		}

		if ("4:3".equals(ratio)) {

			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				params.height = params.height + (int) (params.height * 0.25);
			} else {
				params.width = (int) (params.width * 0.75);
			}
		}

		// Kept so setScreenOrientationOnDoubleTap can rebuild layout params at the same size.
		vidWidth = params.width;
		vidHeight = params.height;

		videoSurface.setLayoutParams(params);
	}

	/**
	 * Shows a message that fades over 1 s. The shared hide runnable is removed and posted again,
	 * so only the latest message's hide fires, 1000 ms after it.
	 */
	void showTimedInfo(String infoValue, int infoColor) {
		infoTV.setVisibility(View.VISIBLE);
		infoTV.setTextColor(infoColor);
		infoTV.setText(infoValue);
		infoTV.startAnimation(fadeOutTV);

		infoTV.removeCallbacks(invisibleInfoTVrunnableObj);
		infoTV.postDelayed(invisibleInfoTVrunnableObj, 1000);

	}

	final void updateClipLabels(String nowFromStr, String nowToStr,
			String nowDurationStr, String newFromStr, String newToStr) {
		// The new duration comes from the clipStart and clipEnd fields, not from the strings
		// passed in. For example, clipStart 40000 and clipEnd 52000 give "00:12".
		String newDurationStr = formatTime(clipEnd - clipStart);
		nowFromTV.setText(nowFromStr);
		nowToTV.setText(nowToStr);
		nowDurationTV.setText(nowDurationStr);
		newFromTV.setText(newFromStr);
		newToTV.setText(newToStr);
		newDurationTV.setText(newDurationStr);
		clipInfoTV.setText("Clip:" + newFromStr + "-" + newToStr);
	}

	/**
	 * Called with true from onStart and with false from onConfigurationChanged; the flag is handed
	 * to LayoutAnimationSetup, which is registered as a global layout listener on mainLayout.
	 */
	private void addLayoutListener(final boolean setupLayout) {
		mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutAnimationSetup(this,	setupLayout));
	}

	/**
	 * Acts only on ACTION_DOWN and flips the overlay between shown and hidden. It returns true
	 * when it changed the overlay and false for any other action. When the screen is locked, the
	 * locked-controls animators run in place of the full control set.
	 */
	boolean toggleControlsOverlay(MotionEvent e) {

		if (e.getAction() == MotionEvent.ACTION_DOWN) {

			if (!controlsOverlayShown) {
				controlsOverlayShown = true;
				isUnlocked = true;
				volumeSeekBar.startAnimation(fadeInTV);
				// The indicator runnable runs animDuration ms later, after the volume bar's
				// fade-in has finished.
				ShowIndicatorRunnable showSeekBarRunnableObj = new ShowIndicatorRunnable(	this);
				volumeSeekBar.removeCallbacks(showSeekBarRunnableObj);
				volumeSeekBar.postDelayed(showSeekBarRunnableObj,	animDuration);
				// Message 1 goes to mHandler only on the show path.
				mHandler.sendEmptyMessage(1);

				showMainAnimObj.setDuration(animDuration);
				showMainAnimObj.start();

				showFilenameAnimObj.setDuration(animDuration);
				showFilenameAnimObj.start();

				showMainControlsAnimObj.setDuration(animDuration);
				showMainControlsAnimObj.start();
				// Refreshes the clock, e.g. "3:07PM" with pattern h:mma, and the battery label
				// each time the overlay opens.
				timeTV.setText("" + DateFormat.format("h:mma",
						System.currentTimeMillis()));
				updateBatteryLevel();

				if (!isLocked) {

					showControlsAnimObj.setDuration(animDuration);
					showControlsAnimObj.start();

				} else if (isLocked) {

					showLockedControlsAnimObj.setDuration(animDuration);
					showLockedControlsAnimObj.start();

				}

				showProgressBarAnimObj.setDuration(animDuration);
				showProgressBarAnimObj.start();

				showBottomLayoutAnimObj.setDuration(animDuration);
				showBottomLayoutAnimObj.start();

				// Clip info fades in only outside full screen, but its show runnable is posted
				// whenever a loop or clip state is set.
				if (isLoopSettingStart || isLoopActive || isClipStartMarked || isClipCreated) {
					if (!isFullScreen) {
						clipInfoTV.startAnimation(fadeInTV);

					}

					mHandler.postDelayed(new ShowClipInfoRunnable(this), animDuration);
				}

				return true;

			}
			if (controlsOverlayShown) {
				controlsOverlayShown = false;
				isUnlocked = false;
				volumeSeekBar.startAnimation(fadeOutTVShort);
				HideIndicatorRunnable hideSeekBarRunnableObj = new HideIndicatorRunnable(	this);
				volumeSeekBar.removeCallbacks(hideSeekBarRunnableObj);
				volumeSeekBar.postDelayed(hideSeekBarRunnableObj,	animDuration);

				hideMainAnimObj.setDuration(animDuration);
				hideMainAnimObj.start();

				hideFilenameAnimObj.setDuration(animDuration);
				hideFilenameAnimObj.start();

				hideMainControlsAnimObj.setDuration(animDuration);
				hideMainControlsAnimObj.start();

				if (!isLocked) {

					hideControlsAnimObj.setDuration(animDuration);
					hideControlsAnimObj.start();

				} else if (isLocked) {

					hideLockedControlsAnimObj.setDuration(animDuration);
					hideLockedControlsAnimObj.start();

				}

				hideProgressBarAnimObj.setDuration(animDuration);
				hideProgressBarAnimObj.start();

				hideBottomLayoutAnimObj.setDuration(animDuration);
				hideBottomLayoutAnimObj.start();

				// On hide, clip info fades out for any loop state or a marked clip start; a
				// created clip alone counts only outside full screen.
				if (isLoopSettingStart || isLoopActive || isClipStartMarked || (isClipCreated && !isFullScreen)) {

					clipInfoTV.startAnimation(fadeOutTVShort);

					mHandler.postDelayed(new HideClipInfoRunnable(this), animDuration);
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Same press effect as animateIcon but shallower, down to 90% scale.
	 */
	void animateControl(View button, int duration) {
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playSequentially(ObjectAnimator.ofPropertyValuesHolder(
				button, PropertyValuesHolder.ofFloat("scaleX", 0.9f),
				PropertyValuesHolder.ofFloat("scaleY", 0.9f)),
				ObjectAnimator.ofPropertyValuesHolder(button, PropertyValuesHolder.ofFloat("scaleX", 1.0f),PropertyValuesHolder.ofFloat("scaleY", 1.0f)));

		animatorSet.setDuration(duration);
		animatorSet.start();
	}

	void toastMessage(String msg) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * The 3-second counterpart of showTimedInfo. It uses its own runnable, so it doesn't cancel a
	 * pending 1-second hide.
	 */
	void showTimedSlowInfo(String infoValue, int infoColor) {
		infoTV.setVisibility(View.VISIBLE);
		infoTV.setTextColor(infoColor);
		infoTV.setText(infoValue);

		infoTV.startAnimation(fadeOutLongTV);

		infoTV.removeCallbacks(invisibleInfoTVrunnableSlowObj);
		infoTV.postDelayed(invisibleInfoTVrunnableSlowObj, 3000);

	}

	// Horizontal swipes seek, vertical swipes change the volume
	private boolean handleTouch(MotionEvent e) {

		// Used only by ACTION_POINTER_UP. It stays 0 unless the lifted pointer was index 0, in
		// which case the pointer at index 1 takes over.
		int newPointerIndex = 0;
		int action = MotionEventCompat.getActionMasked(e);

		switch (action) {

		case MotionEvent.ACTION_DOWN: {

			int pointerIndex = MotionEventCompat.getActionIndex(e);
			float x = MotionEventCompat.getX(e, pointerIndex);
			float y = MotionEventCompat.getY(e, pointerIndex);
			// remember where we started (for dragging)
			mDownX = x;
			mDownY = y;
			touchY = mDownY;
			// save the ID of this pointer
			mActivePointerId = MotionEventCompat.getPointerId(e, 0);
			break;

		}

		case MotionEvent.ACTION_UP: {
			mActivePointerId = invalidPointerId;
			floatY = 0.0f;
			isHorizontalSwipe = false;
			isVerticalSwipe = false;

			break;
		}

		case MotionEvent.ACTION_MOVE: {

			// Looks up where the tracked pointer sits in this event, since indices shift as
			// fingers are added or lifted.
			final int pointerIndex = MotionEventCompat.findPointerIndex(e, mActivePointerId);
			float x = MotionEventCompat.getX(e, pointerIndex);
			float y = MotionEventCompat.getY(e, pointerIndex);

			// deltaX is measured from mDownX, which moves on to x after each seek. So a swipe
			// seeks by the distance swiped in all, not again by the whole distance on every move.
			final float deltaX = x - mDownX;
			final float deltaY = y - touchY;

			// A move of more than 30 px sideways starts seeking, unless this gesture already
			// became a vertical swipe. The two modes exclude each other until ACTION_UP clears
			// both flags.
			if ((deltaX > 30 || deltaX < -30) && !isVerticalSwipe) {
				isHorizontalSwipe = true;
				seekByFling(deltaX);
				mDownX = x;
			}

			// Example: down at y=500, so touchY=500 and floatY=0. A move to y=540 gives deltaY 40
			// and y-floatY 540, so floatY and touchY become 540 and the volume drops one step. A
			// move to 560 gives deltaY 20 and does nothing. A move to 575 gives 35, which makes
			// another step. At most one step fires per move event, because the first branch sets
			// floatY to y.
			if (deltaY > 30 || deltaY < -30) {

				if (y - floatY > 30) {

					floatY = y;
					touchY = y;

					if (!isHorizontalSwipe) {
						isVerticalSwipe = true;
						adjustVolume(deltaY);

					}
				}
				if (floatY - y > 30) {

					floatY = y;
					touchY = y;

					if (!isHorizontalSwipe) {
						isVerticalSwipe = true;
						adjustVolume(deltaY);

					}
				}
			}

			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			mActivePointerId = invalidPointerId;
			break;
		}

		// When the tracked finger lifts, tracking moves to the other finger and both baselines
		// restart from its position, so the seek or volume doesn't jump.
		case MotionEvent.ACTION_POINTER_UP: {

			int pointerIndex = MotionEventCompat.getActionIndex(e);

			if (MotionEventCompat.getPointerId(e, pointerIndex) == mActivePointerId) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				if (pointerIndex == 0) {
					newPointerIndex = 1;
				}
				mDownX = MotionEventCompat.getX(e, newPointerIndex);
				touchY = MotionEventCompat.getY(e, newPointerIndex);

				mActivePointerId = MotionEventCompat.getPointerId(e, newPointerIndex);
			}
			break;
		}

		default:
			break;
		}

		// Always true; onTouchEvent ignores the result.
		return true;
	}

	/**
	 * This works with touch gestures to control volume.
	 * 
	 * @param deltaY
	 */
	private void adjustVolume(float deltaY) {
		// A negative deltaY (finger moving up) raises STREAM_MUSIC by one step, and a positive one
		// lowers it by one. Flags 0 means no system volume panel appears. At max, "MAX Volume"
		// shows in red and nothing changes. Lowering from 1 sets 0 and then "Volume:Muted"
		// replaces the number. At 0, newVolume becomes -1, so nothing is set and only "Muted"
		// shows.
		if (deltaY < 0) {

			currentVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			newVolume = currentVolume;
			newVolume = newVolume + 1;
			if (currentVolume == maxVolume) {
				showVolumeInfo("MAX Volume", Color.RED);
			}
			if (newVolume <= maxVolume) {

				showVolumeInfo("Volume:" + newVolume + "/" + maxVolume,
						Color.WHITE);
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						newVolume, 0);
				volumeSeekBar.setProgress(newVolume);

			}

		} else {

			currentVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			newVolume = currentVolume;
			newVolume = newVolume - 1;

			if (newVolume >= 0) {

				showVolumeInfo("Volume:" + newVolume + "/" + maxVolume,
						Color.WHITE);
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						newVolume, 0);
				volumeSeekBar.setProgress(newVolume);

			}

			if (newVolume == 0 || newVolume < 0) {

				showVolumeInfo("Volume:Muted", Color.WHITE);

			}

		}

	}

	/**
	 * Like toastMessage but with LENGTH_LONG, for the startup hint.
	 */
	void showLongToast(final String msg) {
		if (toast != null) {
			toast.cancel();
		}

		toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * The volume bar fades with the label only while the overlay is hidden; with the overlay open
	 * it stays visible. Each call re-posts the single hide runnable 1000 ms out.
	 */
	final void showVolumeInfo(String volumeValue, int volumeColor) {
		currentVolumeValueTV.setVisibility(View.VISIBLE);
		volumeSeekBar.setVisibility(View.VISIBLE);
		currentVolumeValueTV.setTextColor(volumeColor);
		currentVolumeValueTV.setText(volumeValue);
		currentVolumeValueTV.startAnimation(fadeOutTV);
		if (!controlsOverlayShown) {
			volumeSeekBar.startAnimation(fadeOutTV);
		}

		currentVolumeValueTV.removeCallbacks(invisibleVolumeInfoRunnable);
		currentVolumeValueTV.postDelayed(invisibleVolumeInfoRunnable, 1000);
	}

	/**
	 * Runs from onStart. The views must be looked up before loadMediaMetadataFromSuppliedIntent,
	 * which writes to videoNameTV, videoLoopButton and aspectRatioButton. It also opens the resume
	 * database used in onPause and for the recent list.
	 */
	private void initializeViewsAndActionsVariables() {
		setContentView(R.layout.pigos_mediaplayer);
		mConfig = getResources().getConfiguration();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		actionBar = getActionBar();
		uiHandler = new Handler();
		resumeVideoDB = new DBAdapter(this);
		resumeVideoDB.open();

		mGestureDetector = new GestureDetector(PigoVPMediaPlayer.this, new PlayerGestureListener(this));

		btnRotate = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
		btnRotate.setRepeatCount(0);

		mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		topLayout = (LinearLayout) findViewById(R.id.top_layout);
		centerLayout = (LinearLayout) findViewById(R.id.center_layout);
		leftSideLayout = (LinearLayout) findViewById(R.id.left_side_layout);
		rightSideLayout = (ScrollView) findViewById(R.id.right_side_layoutSV);
		rightSideLayout.setOnTouchListener(new TouchPerformClickListener(this));

		filenameLayout = (LinearLayout) findViewById(R.id.filename_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		mainControls = (LinearLayout) findViewById(R.id.main_controls);
		extraControls = (LinearLayout) findViewById(R.id.extra_controls);

		videoNameTV = (TextView) findViewById(R.id.file_nameTV);

		batteryTV = (TextView) findViewById(R.id.battery_level_TV);
		timeTV = (TextView) findViewById(R.id.current_sys_timeTV);

		currentVolumeValueTV = (TextView) findViewById(R.id.volume_info_displayTV);
		infoTV = (TextView) findViewById(R.id.info_displayTV);
		clipInfoTV = (TextView) findViewById(R.id.clip_loop_info_displayTV);

		saveClip = (ImageView) findViewById(R.id.save_clipIV);
		saveClip.setEnabled(false);
		lockButton = (ImageView) findViewById(R.id.lockIB);
		clipMarkButton = (ImageView) findViewById(R.id.clip_markIV);

		editClipButton = (ImageView) findViewById(R.id.edit_clipIV);
		helpButton = (ImageView) findViewById(R.id.helpIV);

		// Edit and save start disabled and half transparent.
		editClipButton.setEnabled(false);
		editClipButton.setAlpha(0.5f);

		saveClip.setEnabled(false);
		saveClip.setAlpha(0.5f);

		subtitleText = (TextView) findViewById(R.id.subtitleTV);
		videoLoopButton = (ImageView) findViewById(R.id.video_loopIV);

		rewindButton = (ImageButton) findViewById(R.id.rewind_videoIB);
		playPauseButton = (ImageButton) findViewById(R.id.play_pause_videoIB);
		fastforwardButton = (ImageButton) findViewById(R.id.fastforward_videoIB);

		shortLoopButton = (ImageView) findViewById(R.id.short_loopIV);
		displaySubtitleButton = (ImageView) findViewById(R.id.display_subtitleIV);
		displaySubtitleButton.setOnClickListener(new SubtitleClickListener(this));

		aspectRatioButton = (ImageView) findViewById(R.id.aspect_ratioIV);
		aspectRatioButton.setOnClickListener(new AspectRatioClickListener(this));

		fadeInTV = new AlphaAnimation(0.0f, 1.0f);
		fadeInTV.setDuration(animDuration);
		fadeInTV.setRepeatCount(0);

		fadeOutTV = new AlphaAnimation(1.0f, 0.0f);
		fadeOutTV.setDuration(1000l);
		fadeOutTV.setRepeatCount(0);

		fadeOutLongTV = new AlphaAnimation(1.0f, 0.0f);
		fadeOutLongTV.setDuration(3000l);
		fadeOutLongTV.setRepeatCount(0);

		fadeOutTVShort = new AlphaAnimation(1.0f, 0.0f);

		fadeOutTVShort.setDuration(animDuration);
		fadeOutTVShort.setRepeatCount(0);
		currentTimeTV = (TextView) findViewById(R.id.current_video_timeTV);
		totalTimeTV = (TextView) findViewById(R.id.total_remaining_video_timeTV);

		extraControls.setOnClickListener(new EmptyClickListener(this));

		// for progress bar at the bottom
		progressSeekBarListener = new SeekBarProgressListener(this);
		mProgress = (ProgressBar) findViewById(R.id.mediacontroller_progress);
		mProgress.getProgressDrawable().setColorFilter(	Color.parseColor("#03a9f4"), PorterDuff.Mode.SRC_IN);
		if (mProgress != null) {

			if (mProgress instanceof SeekBar) {
				SeekBar seeker = (SeekBar) mProgress;
				seeker.setOnSeekBarChangeListener(progressSeekBarListener);
			}

			// A max of 1000 makes the bar per mille, matching the 1000L scale in updateProgress.
			mProgress.setMax(1000);
		}

		loadMediaMetadataFromSuppliedIntent();
	}

	/**
	 * Example: position 30000 of duration 120000 sets progress 1000*30000/120000 = 250, and the
	 * labels read "01:30/02:00" (remaining/total) and "00:30". Secondary progress is
	 * getBufferPercentage()*10, which is 0 here. Returns the position, or 0 when the player is
	 * null or the bar is being dragged.
	 */
	final int updateProgress() {
		int position;
		if (mediaPlayer != null && !mDragging) {
			position = mediaPlayer.getCurrentPosition();
			int duration = mediaPlayer.getDuration();
			if (mProgress != null) {
				if (duration > 0) {
					// use long to avoid overflow
					long pos = 1000L * position / duration;
					mProgress.setProgress((int) pos);

				}
				int percent = getBufferPercentage();
				mProgress.setSecondaryProgress(percent * 10);
			}

			if (totalTimeTV != null) {
				String msecStr = formatTime(duration - position) + "/"
						+ formatTime(duration);
				totalTimeTV.setText(msecStr);
			}

			if (currentTimeTV != null) {
				currentTimeTV.setText(formatTime(position));
			}
		} else {
			position = 0;
		}

		return position;
	}

	/**
	 * Loads the video path from the supplied intent and prepares the media
	 * player with it.
	 */
	private void loadMediaMetadataFromSuppliedIntent() {
		// The gesture hint shows only while the application object's hint flag is unset; setting
		// the flag stops it from showing again.
		if (!((Application) this.getApplicationContext()).isHintShown()) {
			((Application) this.getApplicationContext()).setHintShown(true);

			showLongToast("Single Tap-Pause/Play Video\n"
					+ "Double Tap-Display/Hide Controls");

		}

		// Three sources are handled: a VIEW intent with a data URI, a playlist passed as extras,
		// or a bare data URI when there are no extras and the action isn't VIEW.
		extras = getIntent().getExtras();
		// A VIEW intent without extras takes the VIEW branch below with an empty bundle.
		if (extras == null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			extras = Bundle.EMPTY;
		}
		if (extras != null) {

			if (getIntent().getAction() != null
					&& getIntent().getAction().equals(Intent.ACTION_VIEW)) {

				// Content URIs whose host is "media" are resolved through the MediaStore DATA
				// column; other URIs are played by their path.
				if (getIntent().getData() != null
						&& getIntent().getData().getScheme() != null
						&& getIntent().getData().getScheme()
								.equals(ContentResolver.SCHEME_CONTENT)
						&& getIntent().getData().getHost()
								.equals("media")) {

					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					// loadInBackground runs the query right here on the calling thread.
					// fileFullPathStr is set only if the cursor returns a row.
					Cursor videoCursor = new CursorLoader(this,
							getIntent().getData(), filePathColumn, null, null, null).loadInBackground();
					int columnIndex = videoCursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

					if (videoCursor.moveToFirst()) {

						fileFullPathStr = videoCursor.getString(columnIndex);
						videoFile = new File(fileFullPathStr);
						folderPathStr = videoFile.getParent();
						videoNameTV.setText(videoFile.getName());
					}
					videoCursor.close();

				} else {
					fileFullPathStr = getIntent().getData().getPath();
				}

				fromGallery = true;

			} else if (extras.containsKey("fileFullPathStrArr")) {
				// retrieve the playlist and the position of the video in it
				List e = (List) extras.get("fileFullPathStrArr");
				List<String> strings = new ArrayList<String>();
				for (Object theObject : e) {
					if (theObject instanceof String) {
						strings.add((String) theObject);
					}
				}

				playlistPaths = (ArrayList) strings;
				playListLocation = extras.getInt("positionInt");

				fileFullPathStr = (String) playlistPaths.get(playListLocation);

			}
			// Runs for every extras case, the VIEW case included; getString returns null when
			// "path" is absent.
			folderPathStr = extras.getString("path");
			// The "aspectRatio" extra is read only when "isVideoLooping" is also present, because
			// that check is nested inside this one.
			if (extras.containsKey("isVideoLooping")) {
				isVideoLooping = extras.getBoolean("isVideoLooping");
				if (isVideoLooping) {
					videoLoopButton.setImageResource(R.drawable.whole_video_loop_square2_blue_36dp);

				} else {
					videoLoopButton.setImageResource(R.drawable.whole_video_loop_square2_white_36dp);

				}
				if (extras.containsKey("aspectRatio")) {

					aspectRatio = extras.getString("aspectRatio");

					if (aspectRatio.equals("16:9")) {
						aspectRatioButton.setImageResource(R.drawable.aspect_ratio_16_9);
					} else {

						aspectRatioButton.setImageResource(R.drawable.aspect_ratio_4_3);

					}

				}

			}
		} else if (extras == null) {
			fromGallery = true;
			Uri mVideoUri = getIntent().getData();
			if (mVideoUri != null) {

				fileFullPathStr = mVideoUri.getPath();
				Log.d("VideoPlayer", "From Whatsapp  fileFullPathStr:" + fileFullPathStr);
				folderPathStr = new File(fileFullPathStr).getParent();

			}

		}

		videoFile = new File(fileFullPathStr);
		mVideoNameStr = new File(fileFullPathStr).getName();
		videoNameTV.setText(mVideoNameStr);

		String parent = videoFile.getParent();
		String name = videoFile.getName();
		// The subtitle is looked up next to the video, with the same base name. For example,
		// /x/movie.mp4 becomes /x/movie.srt, and /x/movie /x/movie.srt.
		String mPureVideoName = name.lastIndexOf(".") < 0 ? name : name.substring(0, name.lastIndexOf("."));
		subtitleFileFullPathStr = parent + "/" + mPureVideoName + ".srt";

		// Together with FLAG_FULLSCREEN, this leaves the whole screen to the video.
		actionBar.hide();

		videoSurfaceContainer = (FrameLayout) findViewById(R.id.videoSurfaceContainer);
		videoSurface = (SurfaceView) findViewById(R.id.videoSurface);
		// Player setup continues in surfaceCreated, which can only run after this callback is
		// registered.
		videoSurface.getHolder().addCallback(this);
		videoSurface.setKeepScreenOn(true);

		// A new player is built on each onStart because onStop releases the previous one.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		mHandler = new PlayerHandler(this,  this);

		mediaPlayer.setScreenOnWhilePlaying(true);

		// Volume feature
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// Registered before prepareAsync is called in surfaceCreated, so onPrepared can't be
		// missed.
		mediaPlayer.setOnPreparedListener(this);

		try {

			// The video is recorded as recently watched before its data source is set, so it is
			// recorded even when setDataSource fails.
			resumeVideoDB.addRecentlyWatched(fileFullPathStr, System.currentTimeMillis());
			mediaPlayer.setDataSource(fileFullPathStr);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {

			// On an IllegalStateException the player is reset to idle and the data source is tried
			// once more.
			mediaPlayer.reset();
			try {
				mediaPlayer.setDataSource(fileFullPathStr);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses isFullScreen as it stands and doesn't change it. When it is true, the screen is forced
	 * to portrait and the surface is pinned to the top at topLayoutTopMargin. Otherwise the
	 * orientation is released and the surface centred. Both keep the size saved in vidWidth and
	 * vidHeight.
	 */
	final void setScreenOrientationOnDoubleTap() {
		if (isFullScreen) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			FrameLayout.LayoutParams paramsL = new FrameLayout.LayoutParams(vidWidth, vidHeight);
			paramsL.topMargin = topLayoutTopMargin;
			paramsL.gravity = Gravity.TOP;
			videoSurface.setLayoutParams(paramsL);

		} else {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			FrameLayout.LayoutParams paramsL = new FrameLayout.LayoutParams(vidWidth, vidHeight);

			paramsL.gravity = Gravity.CENTER;
			videoSurface.setLayoutParams(paramsL);

		}
	}

	/**
	 * Hides every overlay region except the lock button, pins the current orientation, and
	 * disables the progress bar, extra controls and subtitle button. touch input then reaches only
	 * the gesture detector, see onTouchEvent.
	 */
	final void lockScreen() {

		isLocked = true;

		volumeSeekBar.startAnimation(fadeOutTVShort);
		HideOverlayRunnable hideSeekBarRunnableObj = new HideOverlayRunnable(	this);
		volumeSeekBar.removeCallbacks(hideSeekBarRunnableObj);
		volumeSeekBar.postDelayed(hideSeekBarRunnableObj,	animDuration);

		hideSeekBarAnimObj.setDuration(animDuration);
		hideSeekBarAnimObj.start();
		lockOrientation();
		showTimedInfo("Locked", Color.WHITE);

		lockAnimObj.start();
		lockButton.setImageResource(R.drawable.ic_lock_outline_blue_36dp);
		extraControls.setEnabled(false);

		hideBottomLayoutAnimObj.setDuration(animDuration);
		hideBottomLayoutAnimObj.start();

		hideLeftLayoutAnimObj.setDuration(animDuration);
		hideLeftLayoutAnimObj.start();

		hideRightLayoutAnimObj.setDuration(animDuration);
		hideRightLayoutAnimObj.start();

		hideExtraControlsAnimObj.setDuration(animDuration);
		hideExtraControlsAnimObj.start();

		hideCenterLayoutAnimObj.setDuration(animDuration);
		hideCenterLayoutAnimObj.start();

		hideProgressBarAnimObj.setDuration(animDuration);
		hideProgressBarAnimObj.start();

		hideFilenameAnimObj.setDuration(animDuration);
		hideFilenameAnimObj.start();

		displaySubtitleButton.setEnabled(false);

		// Runs 400 ms later (animDuration + 100), after the hide animations have finished.
		uiHandler.postDelayed(new HideControlsRunnable(this), animDuration + 100);
		mProgress.setEnabled(false);

	}

	/**
	 * Reverses lockScreen. The side controls are made VISIBLE directly before their show animators
	 * start, since the runnable lockScreen posted may have hidden them.
	 */
	final void unlockScreen() {

		isLocked = false;
		volumeSeekBar.startAnimation(fadeInTV);
		ShowOverlayRunnable showSeekBarRunnableObj = new ShowOverlayRunnable(	this);
		volumeSeekBar.removeCallbacks(showSeekBarRunnableObj);
		volumeSeekBar.postDelayed(showSeekBarRunnableObj,	animDuration);

		showSeekBarAnimObj.setDuration(animDuration);
		showSeekBarAnimObj.start();
		unlockOrientation();
		showTimedInfo("Unlocked", Color.WHITE);

		unlockAnimObj.start();
		lockButton.setImageResource(R.drawable.ic_lock_open_white_right_36dp);
		extraControls.setEnabled(true);
		displaySubtitleButton.setEnabled(true);

		leftSideLayout.setVisibility(View.VISIBLE);

		aspectRatioButton.setVisibility(View.VISIBLE);

		clipMarkButton.setVisibility(View.VISIBLE);
		saveClip.setVisibility(View.VISIBLE);
		editClipButton.setVisibility(View.VISIBLE);
		helpButton.setVisibility(View.VISIBLE);

		displaySubtitleButton.setVisibility(View.VISIBLE);

		showBottomLayoutAnimObj.setDuration(animDuration);
		showBottomLayoutAnimObj.start();

		showLeftLayoutAnimObj.setDuration(animDuration);
		showLeftLayoutAnimObj.start();

		showRightLayoutAnimObj.setDuration(animDuration);
		showRightLayoutAnimObj.start();

		showExtraControlsAnimObj.setDuration(animDuration);
		showExtraControlsAnimObj.start();

		showCenterLayoutAnimObj.setDuration(animDuration);
		showCenterLayoutAnimObj.start();

		showProgressBarAnimObj.setDuration(animDuration);
		showProgressBarAnimObj.start();

		showFilenameAnimObj.setDuration(animDuration);
		showFilenameAnimObj.start();

		mProgress.setEnabled(true);

	}

	/**
	 * Playback pauses while the chooser is open. The list starts in the video's folder, filtered
	 * to .srt files, and SrtFileSelectedListener handles the pick.
	 */
	final void chooseSubtitleFile() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		FileChooser fileChooser = new FileChooser(this, new File(videoFile.getParent()), ".srt");
		fileChooser.addSelectListener(new SrtFileSelectedListener(this));
		fileChooser.show();
	}

	/**
	 * Does nothing while the player is null. On start, any pending message 1 is removed before one
	 * is sent, so only one is queued at a time.
	 */
	final void togglePlayPause() {
		if (mediaPlayer != null) {

			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playPauseButton.setImageResource(R.drawable.ic_media_play_white);

				showTimedInfo("Paused", Color.WHITE);

			} else {

				mediaPlayer.start();
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessage(1);
				playPauseButton.setImageResource(R.drawable.ic_media_pause);

				showTimedInfo("Playing", Color.WHITE);

			}
		}
	}

	// Update the battery level information
	private void updateBatteryLevel() {
		// Registering a null receiver returns the last sticky battery broadcast without
		// subscribing to updates.
		Intent batteryIntent = this.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

		// Example: level 45 and scale 100 give 45, which in the not-charging case falls to the ">
		// 10 && <= 50" branch and shows the 50 icon. Statuses other than charging and not charging
		// leave the previous icon in place.
		int percentage = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
				/ batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

		int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

		switch (status) {
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:

			if (percentage < 10) {

				batteryTV.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_battery_alert_white_18dp, 0, 0, 0);

			} else if (percentage >= 10 && percentage <= 20) {

				batteryTV
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.ic_battery_20_white_18dp, 0, 0, 0);
			} else if (percentage > 10 && percentage <= 50) {

				batteryTV
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.ic_battery_50_white_18dp, 0, 0, 0);
			} else if (percentage > 50 && percentage <= 80) {

				batteryTV
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.ic_battery_80_white_18dp, 0, 0, 0);
			} else if (percentage > 80 && percentage <= 90) {

				batteryTV
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.ic_battery_90_white_18dp, 0, 0, 0);
			} else if (percentage > 90) {

				batteryTV.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_battery_full_white_18dp, 0, 0, 0);
			}

			break;
		case BatteryManager.BATTERY_STATUS_CHARGING:

			if (percentage <= 20) {

				batteryTV
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.ic_battery_charging_20_white_18dp, 0, 0, 0);
			} else if (percentage > 20 && percentage <= 50) {

				batteryTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_battery_charging_50_white_18dp, 0, 0, 0);
			} else if (percentage > 50 && percentage <= 80) {

				batteryTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_battery_charging_80_white_18dp, 0, 0, 0);
			} else if (percentage > 80 && percentage < 100) {

				batteryTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_battery_charging_90_white_18dp, 0, 0, 0);
			} else if (percentage == 100) {

				batteryTV
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.ic_battery_charging_full_white_18dp,
								0, 0, 0);
			}
			break;
		default:
			break;
		}

		String levelPlusText = String.valueOf(percentage) + "%  ";

		// Below 10%, the percentage text turns red whatever the charging state.
		if (percentage < 10) {
			batteryTV.setTextColor(Color.RED);
		} else {
			batteryTV.setTextColor(Color.WHITE);
		}
		batteryTV.setText(levelPlusText);

	}

	/**
	 * Pauses playback and adds HelpFragment over the content with custom animations. The image is
	 * set on the application object before the commit, and addToBackStack lets Back remove the
	 * fragment.
	 */
	final void showHelpFragment() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}

		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		HelpFragment mPopupFragment = new HelpFragment();

		fragmentTransaction.setCustomAnimations(R.anim.help_fragment_enter,
				R.anim.help_fragment_exit, R.anim.help_fragment_pop_enter,
				R.anim.help_fragment_pop_exit);
		((Application) this.getApplicationContext())
				.setHelpImageResource(R.drawable.how_to_use_pigos_video_player);
		fragmentTransaction.add(android.R.id.content, mPopupFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();

	}

	/**
	 * Pauses, cancels any toast, and attaches the clip editor to the bottom of the video
	 * container. Its views are looked up only after attachment, because findViewById searches the
	 * attached hierarchy. Each step button gets the from, to and duration strings as they were
	 * when the editor opened.
	 */
	final void openClipCreationView() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}

		if (toast != null) {
			toast.cancel();
		}

		// Inflate the clip editing controls at the bottom of the video
		clipCreationView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.edit_clip_controller, null);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);

		videoSurfaceContainer.addView(clipCreationView, lp);
		String fromStrFormatted = formatTime(clipStart);
		clipStartOffsetStr = fromStrFormatted;
		String toStrFormatted = formatTime(clipEnd);
		clipEndOffsetStr = toStrFormatted;
		String durStrFormatted = formatTime(clipEnd - clipStart);

		videoTimeTV = (TextView) findViewById(R.id.from_timeTV);
		videoTimeTV.setText(clipStartOffsetStr);
		videoLengthTV = (TextView) findViewById(R.id.video_lengthTV);
		videoLengthTV.setText("Video Length:" + formatTime(durationMC));

		videoDurationTimeTV = (TextView) findViewById(R.id.to_timeTV);
		videoDurationTimeTV.setText(toStrFormatted);

		nowFromTV = (TextView) findViewById(R.id.now_from_TV);
		nowToTV = (TextView) findViewById(R.id.now_to_TV);
		nowDurationTV = (TextView) findViewById(R.id.now_duration_TV);

		newFromTV = (TextView) findViewById(R.id.new_from_TV);
		newToTV = (TextView) findViewById(R.id.new_to_TV);
		newDurationTV = (TextView) findViewById(R.id.new_duration_TV);

		updateClipLabels(fromStrFormatted, toStrFormatted, durStrFormatted,
				clipStartOffsetStr, clipEndOffsetStr);

		clipSeekBarListenerObj = new ClipSeekBarListener(this);
		clipSeekBar = (SeekBar) findViewById(R.id.edit_controller_seekbar);
		clipSeekBar.getProgressDrawable().setColorFilter(
				Color.parseColor("#ff5722"), PorterDuff.Mode.SRC_IN);
		clipSeekBar.getThumb().setColorFilter(Color.parseColor("#ff5722"),
				PorterDuff.Mode.SRC_IN);

		if (clipSeekBar != null) {

			if (clipSeekBar instanceof SeekBar) {
				clipSeekBar.setOnSeekBarChangeListener(clipSeekBarListenerObj);
			}

			// A max of 100 matches the 100L scale in updateClipProgress.
			clipSeekBar.setMax(100);
		}

		editSaveClipButton = (ImageView) findViewById(R.id.edit_save_clipIV);
		editSaveClipButton.setOnClickListener(new PrimaryThenSecondaryClickListener(this));

		escButton = (ImageView) findViewById(R.id.esc_IV);
		escButton.setOnClickListener(new ClickThenPerformListener(this));

		fm5Secsbtn = (Button) findViewById(R.id.from_minus_five_seconds_btn);
		fm5Secsbtn.setOnClickListener(new ClipStartJumpBackListener(this,fromStrFormatted, toStrFormatted, durStrFormatted));

		fm1Secsbtn = (Button) findViewById(R.id.from_minus_one_second_btn);
		fm1Secsbtn.setOnClickListener(new ClipStartStepBackListener(this, fromStrFormatted,toStrFormatted,durStrFormatted));

		fp1Secsbtn = (Button) findViewById(R.id.from_plus_one_second_btn);
		fp1Secsbtn.setOnClickListener(new ClipStartStepForwardListener(this, fromStrFormatted, toStrFormatted, durStrFormatted));

		fp5Secsbtn = (Button) findViewById(R.id.from_plus_five_seconds_btn);
		fp5Secsbtn.setOnClickListener(new ClipStartJumpForwardListener(this, fromStrFormatted,	toStrFormatted, durStrFormatted));

		replayBtn = (Button) findViewById(R.id.edit_replayBTN);
		replayBtn.setOnClickListener(new ClipReplayClickListener(this));

		editPlayPauseIV = (ImageView) findViewById(R.id.edit_play_pauseIV);
		editPlayPauseIV.setImageResource(R.drawable.circle_button_play);

		editPlayPauseIV.setOnClickListener(new PlayPauseListener(this));

		tm5Secsbtn = (Button) findViewById(R.id.to_minus_five_seconds_btn);
		tm5Secsbtn.setOnClickListener(new ClipEndJumpBackListener(this,fromStrFormatted, toStrFormatted, durStrFormatted));

		tm1Secsbtn = (Button) findViewById(R.id.to_minus_one_second_btn);
		tm1Secsbtn.setOnClickListener(new ClipEndStepBackListener(this,	fromStrFormatted, toStrFormatted, durStrFormatted));

		tp1Secsbtn = (Button) findViewById(R.id.to_plus_one_second_btn);
		tp1Secsbtn.setOnClickListener(new ClipEndStepForwardListener(this, fromStrFormatted, toStrFormatted, durStrFormatted));

		tp5Secsbtn = (Button) findViewById(R.id.to_plus_five_seconds_btn);
		tp5Secsbtn.setOnClickListener(new ClipEndJumpForwardListener(this, fromStrFormatted, toStrFormatted,durStrFormatted));
	}

	// returns the position inside the clip
	final int updateClipProgress() {
		int position;
		if (mediaPlayer == null) {
			position = 0;
		} else {

			// Compares whole seconds: with clipEnd 45300, any position from 45000 to 46999 pauses
			// playback and marks the video ended.
			if (mediaPlayer.getCurrentPosition() / 1000 == clipEnd / 1000|| mediaPlayer.getCurrentPosition() / 1000 == (clipEnd / 1000) + 1) {
				mediaPlayer.pause();
				toastMessage("End of clip reached");
				isVideoEnded=true;
				editPlayPauseIV.setImageResource(R.drawable.circle_button_play);
				showTimedInfo("Paused", Color.WHITE);

			}

			// Example: clipStart 40000, clipEnd 50000 and position 45000 give 5000 into the clip
			// and progress 100*5000/10000 = 50. The second label reads "clipEnd/current".
			position = mediaPlayer.getCurrentPosition() - clipStart;
			int duration = clipEnd - clipStart;
			if (clipSeekBar != null) {
				if (duration > 0) {

					// use long to avoid overflow
					long pos = 100L * position / duration;
					clipSeekBar.setProgress((int) pos);
				}
				getBufferPercentage();

			}

			if (videoTimeTV != null)
				videoTimeTV.setText(formatTime(clipStart));
			if (videoDurationTimeTV != null) {

				String msecStr = formatTime(clipEnd) + "/"
						+ formatTime(mediaPlayer.getCurrentPosition());
				videoDurationTimeTV.setText(msecStr);

			}
		}
		return position;
	}

	/**
	 * Cancelable dialog whose OK button uses DialogDismissListener.
	 */
	final void showEndingClipMarkDialog() {
		View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.video_ending_clip_mark_active, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setView(dialogView);
		builder.getContext().getTheme().applyStyle(R.style.Theme_Window_NoMinWidth, true);
		builder.setPositiveButton("OK", new DialogDismissListener(this));
		builder.create().show();
	}

	/**
	 * Always 0, so the secondary progress in updateProgress stays empty.
	 */
	public int getBufferPercentage() {

		return 0;
	}

	/**
	 * Hours appear only when non-zero: 3725000 ms gives "1:02:05" and 65000 ms gives "01:05".
	 * Digits follow the default locale.
	 */
	public String formatTime(long timeMs) {
		String mFormattedTime;

		StringBuilder stringBuilder = new StringBuilder();
		Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
		long totalSeconds = timeMs / 1000L;

		long seconds = totalSeconds % 60L;
		long minutes = (totalSeconds / 60L) % 60L;
		long hours = totalSeconds / 3600L;

		stringBuilder.setLength(0);

		if (hours > 0L) {
			mFormattedTime = formatter.format("%d:%02d:%02d", hours, minutes,
					seconds).toString();
		} else {
			mFormattedTime = formatter.format("%02d:%02d", minutes, seconds)
					.toString();
		}
		return mFormattedTime;
	}

	/**
	 * Positions below 0 are clamped to 0; the upper end is left to seekTo.
	 */
	public void seekRelative(float deltaMsec) {
		int newTimeOffset = (int) (mediaPlayer.getCurrentPosition() + deltaMsec);
		if (newTimeOffset < 0) {
			newTimeOffset = 0;
		}
		mediaPlayer.seekTo(newTimeOffset);
		showTimedInfo((formatTime(newTimeOffset) + "/" + formatTime(mediaPlayer
				.getDuration())), Color.WHITE);
		updateProgress();
	}

	/**
	 * A null caption hides the text. Otherwise the text is parsed as HTML, so tags such as italics
	 * render, and it shows only while subtitlesEnabled is true.
	 */
	public void setSubtitle(Caption line) {

		if (line == null) {
			subtitleText.setVisibility(View.INVISIBLE);

		} else {

			subtitleText.setText(Html.fromHtml(line.text));
			if (subtitlesEnabled) {
				subtitleText.setVisibility(View.VISIBLE);
			} else {
				subtitleText.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * The sensor variants keep the current side, portrait or landscape, while still allowing a
	 * 180-degree flip.
	 */
	protected void lockOrientation() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	/**
	 * Seeks by twice the swiped distance and cancels a loop the new position
	 * falls outside of.
	 * 
	 * @param flingX
	 */
	public void seekByFling(float flingX) {

		// Remains 0 when the computed target is negative.
		int newTimeOffset = 0;
		int curPosition = mediaPlayer.getCurrentPosition();
		// The loop checks use the position this seek goes to.
		int seekOffset = (int) (curPosition + 2.0f * flingX);
		// While only the loop start is set, seeking before it cancels the loop; an active loop is
		// cancelled by leaving [loopStartMillis, loopEndMillis]. Both paths reset the loop icon,
		// clear clip info and re-enable the whole-video loop button.
		if (isLoopSettingStart && seekOffset < loopStartMillis) {
			shortLoopButton.setImageResource(R.drawable.short_loop_36dp);
			clipInfoTV.setText("");
			clipInfoTV.setVisibility(View.INVISIBLE);
			isLoopSettingStart = false;
			isLoopActive = false;
			videoLoopButton.setEnabled(true);
			videoLoopButton.setAlpha(1.0f);
			toastMessage("Loop cancelled");

		}
		if (isLoopActive && (seekOffset < loopStartMillis || seekOffset > loopEndMillis)) {
			shortLoopButton.setImageResource(R.drawable.short_loop_36dp);
			clipInfoTV.setText("");
			clipInfoTV.setVisibility(View.INVISIBLE);
			isLoopSettingStart = false;
			isLoopActive = false;
			videoLoopButton.setEnabled(true);
			videoLoopButton.setAlpha(1.0f);
			toastMessage("Loop cancelled");

		}

		// flingX is the distance swiped since the last seek in pixels, taken as two milliseconds
		// per pixel. At 60000 ms, a swipe of 40 px seeks to 60080. Any result below 0 seeks to 0.
		if (seekOffset >= 0) {
			newTimeOffset = seekOffset;
		}
		showTimedInfo((formatTime(newTimeOffset) + "/" + formatTime(mediaPlayer
				.getDuration())), Color.WHITE);
		mediaPlayer.seekTo(newTimeOffset);
		updateProgress();

	}

	protected void unlockOrientation() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	@Override
	public void onBackPressed() {

		// When launched from outside the app, the video list is started first and this screen
		// closes. While locked, back does nothing.
		if (fromGallery && !isLocked) {
			fromGallery = false;
			Intent in = new Intent("com.lannovik.ActivityListVideos");
			in.putExtra("fileFullPathStr", fileFullPathStr);
			in.putExtra("titleStr", videoFile.getName());
			in.putExtra("isItFromGallery", true);

			startActivity(in);
		}

		if (!isLocked) {

			super.onBackPressed();

		}

		// In full screen, Back also fires editClipButton's click, which is handled by
		// ControlsToggleClickListener.
		if (isFullScreen) {
			editClipButton.performClick();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration mNewConfig) {

		// The new configuration is stored, and after super has applied it a layout listener is
		// registered with false.
		mConfig = mNewConfig;
		super.onConfigurationChanged(mNewConfig);

		addLayoutListener(false);

	}

	/**
	 * Only the auto-rotate setting is handled here; views and the player are built in onStart.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// remember the auto-rotate setting so it can be restored in onStop
		mOriginalOrientation = Settings.System.getInt(	getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

		Settings.System.putInt(mContext.getContentResolver(),	Settings.System.ACCELEROMETER_ROTATION, 1);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The menu key is consumed, so it has no effect on this screen.
		return keyCode == KeyEvent.KEYCODE_MENU ? true : super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Read before anything else because onStop later releases the player. When isExiting is
		// set, the constant 123456789 is stored in place of the position.
		int videoStoppedAt = mediaPlayer.getCurrentPosition();

		if (isExiting) {
			resumeVideoDB.saveResumePosition(fileFullPathStr, 123456789);

		} else {
			resumeVideoDB.saveResumePosition(fileFullPathStr, videoStoppedAt);

		}
		// Clears any pending message 1 for mHandler.
		mHandler.removeMessages(1);

	}

	@Override
	public void onPrepared(MediaPlayer player) {
		durationMC = mediaPlayer.getDuration();
		applyVideoAspectRatio(aspectRatio);
		if (new File(subtitleFileFullPathStr).exists()) {
			subtitleLoadTaskField = new SubtitleLoadTask(this);
			subtitleLoadTaskField.execute();
		}
		// The assignment inside the condition records isResumePlay whenever extras exist. Example:
		// resumeFrom 62000 seeks to 60000, and 1500 would give -500, clamped to 0.
		if (extras != null && (isResumePlay = extras.getBoolean("isItResumePlay"))) {
			// resume two seconds before the saved position
			int resumeFrom = extras.getInt("resumeFrom") - 2000;
			mediaPlayer.seekTo(resumeFrom >= 0 ? resumeFrom : 0);
		}
		mediaPlayer.start();
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessage(1);
		// The completion listener is attached only after playback has started.
		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	protected void onStart() {

		super.onStart();

		// Views, the intent path and the player are set up first; the code below uses
		// mAudioManager and views created there.
		initializeViewsAndActionsVariables();

		addLayoutListener(true);

		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		newVolume = currentVolume;

		// display current volume level
		volumeSeekBar = (SeekBar) findViewById(R.id.seekBarVolume);
		// The volume bar shows the stream's current step out of maxVolume, and
		// VolumeSeekBarListener handles changes.
		volumeSeekBar.setProgress(currentVolume);
		volumeSeekBar.setMax(maxVolume);
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

		brightnessSeekBar = (SeekBar) findViewById(R.id.seekBarBrightness);
		brightnessSeekBar.setProgress(100);
		// The window starts at full brightness, matching the brightness bar at 100 of 100.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = 1.0f;
		getWindow().setAttributes(lp);
		brightnessSeekBar.setMax(100);
		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));

		shortLoopButton.setOnClickListener(new LoopButtonListener(this));
		shortLoopButton.setOnLongClickListener(new LoopLongClickListener(this));

		clipMarkButton.setOnClickListener(new ClipButtonClickListener(this));
		clipMarkButton.setOnLongClickListener(new ClipCancelLongClickListener(this));
		saveClip.setOnClickListener(new ClipCreateClickListener(this));

		editClipButton.setOnClickListener(new ControlsToggleClickListener(this));

		helpButton.setOnClickListener(new HelpClickListener(this));
		videoLoopButton.setOnClickListener(new WholeVideoLoopClickListener(this));
		lockButton.setOnClickListener(new LockClickListener(this));
		rewindButton.setOnClickListener(new RewindClickListener(this));
		rewindButton.setOnLongClickListener(new RewindLongClickListener(this));

		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		fastforwardButton.setOnClickListener(new ForwardClickListener(this));
		fastforwardButton.setOnLongClickListener(new ForwardLongClickListener(this));

	}

	@Override
	protected void onStop() {
		super.onStop();

		if (toast != null) {
			toast.cancel();
		}

		// The player is released and nulled, the original auto-rotate setting is written back, and
		// finish() is called, so this screen ends whenever it stops.
		mediaPlayer.release();
		mediaPlayer = null;

		Settings.System.putInt(mContext.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, mOriginalOrientation);
		finish();

	}

	/**
	 * The gesture detector always sees events. Swipe seeking and volume in handleTouch run only
	 * when unlocked, so while locked only taps are recognised. Returns false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isLocked) {
			mGestureDetector.onTouchEvent(event);
			handleTouch(event);
		} else {
			mGestureDetector.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
	}

	/**
	 * Attaches the display, then prepares asynchronously; onPrepared takes over when preparation
	 * completes. If the player is in a state where prepareAsync isn't allowed, the
	 * IllegalStateException is caught and printed.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);

		}
		try {
			mediaPlayer.prepareAsync();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

}
