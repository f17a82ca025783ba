package com.milelio.starbunker.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.net.network.http.MyHttpConnection;
import com.wiyun.engine.opengl.Texture2D;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helpers shared by the game: resources by name, files of the downloaded resource pack, textures,
 * bitmap scaling, angles, and the pack download.
 */
public class Tools {

	/** Messages Tools.download sends its handler; obj is the fraction done (0 to 1) where there is one. */
	public static final int DOWNLOAD_PROGRESS = 1;
	public static final int UNZIP_PROGRESS = 2;
	public static final int DOWNLOAD_DONE = 3;
	public static final int DOWNLOAD_FAILED = 4;

	/**
	 * The pack server the download goes to, in place of the address the game names: the setting
	 * starbunker.packServer (a system property), by default this machine.
	 */
	public static final String PACK_SERVER = "starbunker.packServer";

	private static Context context() {
		return StarbunkerClass.getInstance();
	}

	/** The id of a resource by its name: type 0 a drawable, 1 a raw resource; 0 if there is none. */
	public static int getResId(String name, int type) {
		return context().getResources().getIdentifier(name, type == 0 ? "drawable" : "raw",
				context().getPackageName());
	}

	/**
	 * The path of a file of the unzipped resource pack: type 0 a PNG named without its extension,
	 * type 1 a data file named with it.
	 */
	public static String getResString(String name, int type) {
		return SDCardSizeUtil.getExternalDirectory() + name + (type == 0 ? ".png" : "");
	}

	public static Texture2D makeTexture(String name) {
		return Texture2D.makePNG(getResId(name, 0));
	}

	public static Bitmap setScaleY(Bitmap bitmap) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * Constant.scaleY)),
				Math.max(1, (int) (bitmap.getHeight() * Constant.scaleY)), true);
	}

	public static Bitmap setScaleXY(Bitmap bitmap) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * Constant.scaleX)),
				Math.max(1, (int) (bitmap.getHeight() * Constant.scaleY)), true);
	}

	public static float AngleToRadian(float angle) {
		return (float) Math.toRadians(angle);
	}

	public static float RadianToAngle(float radian) {
		return (float) Math.toDegrees(radian);
	}

	public static void deleteFile(String path) {
		if (path != null)
			new File(path).delete();
	}

	public static void writeErrorLog(String message) {
		Log.e("Starbunker", message);
	}

	/**
	 * Downloads the zip at url on a thread of its own and unzips it into dir, telling handler the
	 * progress (DOWNLOAD_PROGRESS, UNZIP_PROGRESS), then DOWNLOAD_DONE or DOWNLOAD_FAILED.
	 */
	public static void download(final String url, final String dir, final Handler handler) {
		final Context context = context();
		new Thread() {
			public void run() {
				try {
					File zip = new File(dir, "pack.zip");
					fetch(context, url, zip, handler);
					unzip(zip, new File(dir), handler);
					zip.delete();
					handler.obtainMessage(DOWNLOAD_DONE).sendToTarget();
				} catch (IOException e) {
					writeErrorLog("download failed: " + e);
					handler.obtainMessage(DOWNLOAD_FAILED).sendToTarget();
				}
			}
		}.start();
	}

	private static void fetch(Context context, String url, File zip, Handler handler) throws IOException {
		String server = System.getProperty(PACK_SERVER, "http://127.0.0.1:8642");
		url = server + new URL(url).getPath();
		HttpURLConnection connection = new MyHttpConnection(context).getConnection(url);
		InputStream in = null;
		OutputStream out = null;
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("status " + connection.getResponseCode());
			int total = connection.getContentLength();
			zip.getParentFile().mkdirs();
			in = connection.getInputStream();
			out = new FileOutputStream(zip);
			byte[] buffer = new byte[8192];
			int done = 0;
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				if (total > 0)
					handler.obtainMessage(DOWNLOAD_PROGRESS, (float) done / total).sendToTarget();
			}
		} finally {
			if (out != null)
				out.close();
			if (in != null)
				in.close();
			connection.disconnect();
		}
	}

	private static void unzip(File zip, File dir, Handler handler) throws IOException {
		long total = zip.length();
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			byte[] buffer = new byte[8192];
			long done = 0;
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File file = new File(dir, entry.getName());
				if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator))
					throw new IOException("entry outside target directory: " + entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					for (int n; (n = in.read(buffer)) > 0;)
						out.write(buffer, 0, n);
				} finally {
					out.close();
				}
				done += entry.getCompressedSize();
				handler.obtainMessage(UNZIP_PROGRESS, Math.min(1f, (float) done / total)).sendToTarget();
			}
		} finally {
			in.close();
		}
	}

	/** Closes a stream that may be null, ignoring a failure to close. */
	public static void closeQuietly(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}
}
