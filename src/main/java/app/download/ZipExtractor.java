package app.download;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

	/**
	 * A null or empty destination falls back to the app's files directory. Answers whether the
	 * whole archive was read.
	 */
	public static boolean extract(Context context, String zipPath, String destination) {
		try {
			InputStream is = new FileInputStream(zipPath);
			String dest = destination;
			if(dest == null || dest.length() == 0) {
				dest = context.getFilesDir().getAbsolutePath();
			}
			return extractStream(is, dest);
		} catch (IOException e) {  
			e.printStackTrace();  
			return false;
		}
	}

	public static boolean extractStream(InputStream is, String dest) {

		createDir(dest, "");

		byte[] buffer = new byte[1024];
		File part = null;
		try (ZipInputStream zis = new ZipInputStream(is)) {

			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				if (ze.isDirectory()) {
					// Entries whose canonical path resolves outside dest, such as "../x", are
					// skipped.
					if (!isInside(dest, new File(dest + File.separator + ze.getName()))) {
						continue;
					}
					createDir(dest, ze.getName());
				} else {
					// Existing files are kept
					File f = new File(dest + File.separator + ze.getName());
					if (!isInside(dest, f)) {
						continue;
					}
					if(f.exists()) {
						continue;
					}
					// The entry's folder may have no entry of its own.
					f.getParentFile().mkdirs();
					part = f;
					try (FileOutputStream fos = new FileOutputStream(dest + File.separator + ze.getName())) {
						int count;
						while ((count = zis.read(buffer)) != -1) {
							fos.write(buffer, 0, count);
						}
					}
					part = null;
					zis.closeEntry();
				}

			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			// A file cut short would be kept as existing by a later run.
			if (part != null) {
				part.delete();
			}
			return false;
		}

	}

	private static boolean isInside(String dir, File f) throws IOException {
		// base always ends with a separator, so "/a/emoji2" is not treated as inside "/a/emoji".
		// The equals check admits dest itself.
		String base = new File(dir + File.separator).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		String target = f.getCanonicalPath();
		return target.startsWith(base) || (target + File.separator).equals(base);
	}

	/**
	 * An empty child creates dest itself.
	 */
	private static void createDir(String dir, String child) {
		File d = new File(dir + File.separator + child);
		if (!d.isDirectory()) {
			d.mkdirs();
		}
	}
}
