package com.evtevel.stratdom.control;

import com.evtevel.stratdom.model.World;
import com.evtevel.stratdom.ui.MapImageManager;
import com.evtevel.stratdom.ui.SectorCoords;
import com.evtevel.stratdom.ui.SectorTabControl;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Shows the world picture scrolled by originX and originY and frames the active sector. Both
 * origins and activeLocation are only changed on the UI thread.
 */
public class MapCanvasControl {

	private static final int SCALE = MapImageManager.SCALE;

	private final Canvas canvas;

	private SectorCoords activeLocation;

	/**
	 * Pixel offsets of the world picture's part that the canvas shows.
	 */
	private int originX = 0;
	private int originY = 0;

	public MapCanvasControl(Canvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * Repaints on the UI thread, so it may be called from any thread.
	 */
	public void redraw() {
		// Null coords keep the active sector and the scroll position, so this only queues a
		// repaint.
		setActiveLocation(null, false);
	}

	/**
	 * Marks the sector and, when center is set, scrolls it to the middle of the canvas; null coords
	 * keep the active sector and only repaint. Runs on the UI thread via asyncExec, so it may be
	 * called from any thread.
	 */
	public void setActiveLocation(final SectorCoords coords, final boolean center) {
		final Display display = Display.getDefault();
		if (display.isDisposed()) {
			return;
		}
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				if (canvas.isDisposed()) {
					return;
				}
				if (coords != null) {
					activeLocation = coords;
					if (center) {
						// The canvas size is read when the queued task runs, so centering uses the
						// size at that moment.
						originX = getOrigin(coords.x, canvas.getSize().x);
						originY = getOrigin(coords.y, canvas.getSize().y);
					}
				}
				canvas.redraw();
			}

		});
	}

	/**
	 * This is the pixel offset that puts the middle of the sector's cell at the middle of the
	 * canvas. It is clamped so the view never scrolls past either edge of the picture. Sectors
	 * near 0 clamp to 0. When the canvas is wider than World.SIZE * SCALE, the upper bound goes
	 * negative and the origin stays 0.
	 */
	private int getOrigin(int sector, int size) {
		int origin = sector * SCALE + SCALE / 2 - size / 2;
		return Math.max(0, Math.min(origin, World.SIZE * SCALE - size));
	}

	public SectorCoords getActiveLocation() {
		return activeLocation;
	}

	/**
	 * Paints the map with the active sector framed. A click makes the sector under it active,
	 * selects its city row and shows it in the sector tab.
	 */
	public void setCanvasListeners(final MapImageManager mapImageManager,
			final CityTableControl cityTableControl, final SectorTabControl sectorTabControl) {
		canvas.addListener(SWT.Paint, new Listener() {
			public void handleEvent(Event event) {
				ImageData imageData = mapImageManager.getImageData();
				if (imageData != null) {
					Image image = new Image(event.display, imageData);
					event.gc.drawImage(image, -originX, -originY);
					// A new Image is made on every paint and holds an OS resource, so it is
					// disposed as soon as it is drawn.
					image.dispose();
				}
				if (activeLocation != null) {
					event.gc.setForeground(event.display.getSystemColor(SWT.COLOR_MAGENTA));
					// SWT's drawRectangle covers width + 1 pixels, so SCALE - 1 keeps the frame
					// inside the sector's own cell.
					event.gc.drawRectangle(activeLocation.x * SCALE - originX,
							activeLocation.y * SCALE - originY, SCALE - 1, SCALE - 1);
				}
			}
		});
		canvas.addListener(SWT.MouseDown, new Listener() {
			public void handleEvent(Event event) {
				// Integer division maps every pixel of a cell to that cell's sector.
				SectorCoords coords = new SectorCoords((event.x + originX) / SCALE,
						(event.y + originY) / SCALE);
				// Clicks right of or below the picture land past the last sector and are ignored.
				if (coords.x >= World.SIZE || coords.y >= World.SIZE) {
					return;
				}
				// The view is not centered here, so the map does not jump under the cursor.
				setActiveLocation(coords, false);
				cityTableControl.select(coords);
				sectorTabControl.setSector(coords);
			}
		});
	}
}
