/*
 * Checks that the bundled data files are unchanged by hashing them and comparing the result with a
 * digest stored inside an image asset. verifyAssets reads the expected 16-byte MD5 from the end of
 * an internal PNG. computeDigest then feeds each listed file under json/, in array order, through
 * updateDigest into a single MD5, and the two digests are compared byte for byte.
 */
package app.util;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class AssetVerifier {
	/**
	 * The digest covers the files' contents concatenated in this order, so reordering, adding or
	 * renaming an entry changes the expected value.
	 */
	private static final String[] assetFileNames;

	static {
		assetFileNames = new String[]{
				"building_blueprints.json",
				"chest_listings.xml",
				"coin_packs.json",
				"crystal_packs.json",
				"levels.json",
				"materials.json",
				"techs.json",
				"offers.xml",
				"planet_config.xml",
				"quests.xml",
				"spells.xml",
				"bot_actions.xml",
				"asteroid_groups.xml",
				"special_asteroisd.xml"
		};
	}

	public static final boolean verifyAssets() {
		// the last 16 bytes of the icon hold the expected MD5 of the data files
		byte[] iconBytes = Gdx.files.internal("ui-warehouse-switch-icon.png").readBytes();
		byte savedMd5[] = new byte[16];
		// Takes the trailing 16 bytes; an icon shorter than 16 bytes would make arraycopy throw.
		System.arraycopy(iconBytes, iconBytes.length - savedMd5.length, savedMd5, 0, savedMd5.length);

		try {
			byte computedMd5[] = computeDigest(assetFileNames);
			return Arrays.equals(savedMd5, computedMd5);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached only when MD5 is unavailable or a file read fails; both count as a failed check.
		return false;
	}

	private static byte[] computeDigest(String[] files) throws NoSuchAlgorithmException, IOException {
		MessageDigest md = MessageDigest.getInstance("MD5");

		for (String file : files) {
			InputStream is = Gdx.files.internal("json/" + file).read();
			updateDigest(is, md);
		}

		return md.digest();
	}

	private static void updateDigest(InputStream is, MessageDigest md) throws IOException {
		byte buf[] = new byte[1024];
		int n = 0;
		// Loops until read returns -1; a read of zero bytes adds nothing but does not end the
		// loop.
		do {
			n = is.read(buf);
			if (n > 0) {
				md.update(buf, 0, n);
			}
		} while (n != -1);
		is.close();
	}
}
