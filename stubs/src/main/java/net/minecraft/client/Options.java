// Stand-in for net.minecraft.client.Options.
package net.minecraft.client;

public class Options {
	/**
	 * No setter here, unlike vanilla's setCameraType.
	 */
	private CameraType cameraType = CameraType.FIRST_PERSON;

	public CameraType getCameraType() { return cameraType; }
}
