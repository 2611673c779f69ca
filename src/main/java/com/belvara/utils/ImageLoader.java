/*
 * Loads images from file paths into ImageViews off the UI thread and keeps decoded bitmaps in an
 * LRU memory cache. loadImage tags the view with its path; a cache hit is posted straight to the
 * UiHandler, and a miss becomes a LoadBitmapTask queued in taskQueue while a message wakes the
 * PollingThread. That thread's handler takes one task per message, in FIFO or LIFO order, runs it
 * on the fixed pool and then takes a threadPoolSemaphore permit that the task gives back. This
 * caps concurrent decodes at threadCount.
 */
package com.belvara.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoader {

	public ImageLoader(int threadCount, TaskOrder taskOrder) {
		init(threadCount, taskOrder);
	}

	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;

		// Uses the ratio of the side that is further off, rounded: a 2000x1000 file for a 500x500
		// view gives ratios 4 and 2, so inSampleSize is 4 and the decode is 500x250. Images
		// already within bounds stay at 1.
		if (width > reqWidth || height > reqHeight) {
			int widthRatio = Math.round(width * 1.0f / reqWidth);
			int heightRatio = Math.round(height * 1.0f / reqHeight);

			inSampleSize = Math.max(widthRatio, heightRatio);
		}

		return inSampleSize;
	}

	/***
	 * 根据传入的对象，和对象的字段名，利用反射得到字段的值
	 */
	private static int getIntFieldValue(Object object, String fieldname) {
		int value = 0;
		try {
			// The field is looked up on ImageView whatever object is passed. Any reflection
			// failure is swallowed and yields 0, and Integer.MAX_VALUE is rejected, so an
			// unbounded max counts as unset.
			Field field = ImageView.class.getDeclaredField(fieldname);
			field.setAccessible(true);
			int fieldValue = field.getInt(object);
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
		}
		return value;
	}

	/***
	 * 根据路径，和目标imageview大小载入bitmap,读取必要大小的Bitmap
	 */
	Bitmap decodeSampledBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight without allocating pixels; the second
		// decodes with the computed sample size.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);

		options.inSampleSize = calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;

		bitmap = BitmapFactory.decodeFile(path, options);

		return bitmap;
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader(1, TaskOrder.LIFO);
				}
			}
		}
		return instance;
	}

	/**
	 * Arguments matter only on the first call of either getInstance; once instance exists it is
	 * returned unchanged.
	 */
	public static ImageLoader getInstance(int threadCount, TaskOrder taskOrder) {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader(threadCount, taskOrder);
				}
			}
		}
		return instance;
	}

	ImageSize getImageViewSize(ImageView imageView) {
		ImageSize imageSize = new ImageSize(this);

		DisplayMetrics displayMetrics = imageView.getContext()
				.getResources().getDisplayMetrics();

		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

		int width = imageView.getWidth();
		// Falls back until it finds a positive value: measured size, then layout params
		// (MATCH_PARENT and WRAP_CONTENT are negative and skipped), then the view's max size, then
		// the screen.
		if (width <= 0) {
			width = layoutParams.width;
		}
		if (width <= 0) {
			width = getIntFieldValue(imageView, "mMaxWidth");
		}
		if (width <= 0) {
			width = displayMetrics.widthPixels;
		}

		int height = imageView.getHeight();
		if (height <= 0) {
			height = layoutParams.height;
		}
		if (height <= 0) {
			height = getIntFieldValue(imageView, "mMaxHeight");
		}
		if (height <= 0) {
			height = displayMetrics.heightPixels;
		}

		imageSize.width = width;
		imageSize.height = height;

		return imageSize;
	}

	private synchronized void addTask(Runnable runnable) {
		taskQueue.add(runnable);
		try {
			// Only an add made before PollingThread has set pollingHandler blocks here, waiting
			// for the one permit that thread releases; later adds find the handler set.
			if (pollingHandler == null)
				pollingReady.acquire();
		} catch (InterruptedException e) {
		}
		pollingHandler.sendEmptyMessage(1);
	}

	void addBitmapToMemoryCache(String path, Bitmap bitmap) {
		if (getBitmapFromMemoryCache(path) == null) {
			if (bitmap != null) {
				memoryCache.put(path, bitmap);
			}
		}
	}

	/***
	 * 将载入的图片传给UiHandler,并显示在imageView中
	 */
	void deliverBitmap(String path, final ImageView imageView, Bitmap bitmap) {
		Message message = Message.obtain();
		final ImageHolder holder = new ImageHolder(this);
		holder.bitmap = bitmap;
		holder.imageView = imageView;
		holder.path = path;
		message.obj = holder;
		uiHandler.sendMessage(message);
	}

	private void init(int threadCount, TaskOrder taskOrder) {
		pollingThread = new PollingThread(this);
		pollingThread.start();

		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// One eighth of the maximum heap, passed as the cache's maximum size; 256 MB gives 32 MB.
		int cacheSize = maxMemory / 8;
		memoryCache = new BitmapLruCache(this, cacheSize);

		threadPool = Executors.newFixedThreadPool(threadCount);
		taskQueue = new LinkedList<Runnable>();
		this.taskOrder = taskOrder;

		threadPoolSemaphore = new Semaphore(threadCount);
	}

	public Bitmap getBitmapFromMemoryCache(String key) {
		return memoryCache.get(key);
	}

	public void loadImage(String path, ImageView imageView) {
		// The tag is set before any lookup, so UiHandler can tell whether a later result is still
		// wanted for this view.
		imageView.setTag(path);
		// Created on the thread of the first call and bound to its Looper, so that call must come
		// from the UI thread.
		if (uiHandler == null) {
			uiHandler = new UiHandler(this);
		}

		Bitmap bitmap = getBitmapFromMemoryCache(path);

		if (bitmap != null) {
			Message message = Message.obtain();
			ImageHolder holder = new ImageHolder(this);
			holder.bitmap = bitmap;
			holder.path = path;
			holder.imageView = imageView;
			message.obj = holder;
			uiHandler.sendMessage(message);
			deliverBitmap(path, imageView, bitmap);
		} else {
			addTask(new LoadBitmapTask(this, imageView, path));
		}

	}

	public Runnable getTask() {
		// LIFO hands out the most recent request first; when the queue backs up, newly requested
		// images load before older ones.
		if (taskOrder == TaskOrder.FIFO)
			return taskQueue.removeFirst();
		else if (taskOrder == TaskOrder.LIFO)
			return taskQueue.removeLast();
		return null;
	}

	private Handler uiHandler;

	ExecutorService threadPool;
	private LinkedList<Runnable> taskQueue;

	private static ImageLoader instance;

	Handler pollingHandler;
	Semaphore threadPoolSemaphore;
	private Thread pollingThread;
	private TaskOrder taskOrder = TaskOrder.LIFO;
	Semaphore pollingReady = new Semaphore(0);
	private LruCache<String, Bitmap> memoryCache;
}
