package com.milelio.starbunker;

import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.config.STConfig;
import com.milelio.starbunker.tools.SDCardSizeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** What earlier play leaves on the device, for tests that begin further on in the game. */
class Saved {
	/**
	 * The resource pack as a finished download leaves it: unzipped into the game's directory,
	 * downloaded_key set.
	 */
	static void pack() throws IOException {
		File dir = new File(SDCardSizeUtil.getExternalDirectory());
		dir.mkdirs();
		ZipInputStream zip = new ZipInputStream(new FileInputStream("target/pack/starbunker.zip"));
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
			Files.copy(zip, new File(dir, entry.getName()).toPath());
		zip.close();
		StarbunkerClass.sp.edit().putBoolean("downloaded_key", true).commit();
	}

	/**
	 * A paid player's earlier play: the pack, the purchase, levels 1 to won won in Easy (1000
	 * each) and the next one open.
	 */
	static void paidWithLevelsWon(int won) throws IOException {
		pack();
		StarbunkerClass.editorCost();
		List<List<Object>> levels = new ArrayList<List<Object>>();
		for (String[] row : STConfig.getLevelInfoData()) {
			int i = levels.size();
			levels.add(new ArrayList<Object>(Arrays.asList(i < won ? 1 : 0, i > won, i < won ? 1000 : 0, row[0], row[4])));
		}
		STConfig.writeEarthLevelInfoArray(levels);
	}
}
