package com.evtevel.stratdom.ui;

import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.model.Sector;
import com.evtevel.stratdom.model.World;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Draws the world as a picture, SCALE pixels a sector and a colour per sector kind. The picture is
 * plain image data, so it may be built on any thread.
 */
@Component
public class MapImageManager {

	public static final int SCALE = 12;

	@Autowired
	private Data db;

	private volatile ImageData imageData;

	/**
	 * Reads the whole world afresh and swaps in the new image once it is complete.
	 */
	public void buildImage() {
		World world = db.getWorld();
		// A direct 24-bit palette with red, green and blue masks, so the 0xRRGGBB values from
		// getColour are stored as given.
		ImageData data = new ImageData(World.SIZE, World.SIZE, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		for (int x = 0; x < World.SIZE; x++) {
			for (int y = 0; y < World.SIZE; y++) {
				data.setPixel(x, y, getColour(world.getSector(new SectorCoords(x, y)).getType()));
			}
		}
		// At SCALE 12, sector (12,15) covers pixels 144 to 155 across. The volatile field lets
		// another thread see the new image whole.
		imageData = data.scaledTo(World.SIZE * SCALE, World.SIZE * SCALE);
	}

	/**
	 * Null until the first buildImage.
	 */
	public ImageData getImageData() {
		return imageData;
	}

	private int getColour(Sector.Type type) {
		switch (type) {
		case WATER:
			return 0x2050B0;
		case LAND:
			return 0x40A040;
		case CITY:
			return 0xFFD700;
		case ENEMY_CITY:
			return 0xD02020;
		default:
			// Any sector kind not listed is drawn black.
			return 0x000000;
		}
	}
}
