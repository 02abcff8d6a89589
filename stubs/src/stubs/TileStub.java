/*
 * Stand-in for the map tile server: /tiles/{z}/{x}/{y}.png answers a plain solid 256x256 PNG
 * (a renderer is not rebuilt); land and water alternate by tile so that tiles can be told apart.
 */
package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class TileStub implements StubServer.Handler {
	private static final Color LAND = new Color(0xEC, 0xE8, 0xDA);
	private static final Color WATER = new Color(0xAA, 0xD3, 0xDF);

	@Override
	public StubServer.Response handle(StubServer.Request request) throws IOException {
		// The zoom level is ignored; a real tile server draws each zoom differently.
		String[] parts = request.path.replace(".png", "").split("/");
		int x;
		int y;
		try {
			x = Integer.parseInt(parts[parts.length - 2]);
			y = Integer.parseInt(parts[parts.length - 1]);
		} catch (RuntimeException e) {
			return StubServer.Response.text(400, "text/plain", "expected /tiles/{z}/{x}/{y}.png");
		}
		return new StubServer.Response(200, "image/png", png(x, y));
	}

	/** One plain tile, land or water by its position. */
	static byte[] png(int x, int y) throws IOException {
		BufferedImage tile = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = tile.createGraphics();
		g.setColor((x + y) % 2 == 0 ? LAND : WATER);
		g.fillRect(0, 0, 256, 256);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(tile, "png", png);
		return png.toByteArray();
	}
}
