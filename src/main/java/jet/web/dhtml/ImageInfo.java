package jet.web.dhtml;

/**
 * Maintains an image footprint and generates a unique name for the image
 */
class ImageInfo
{
	/**
	 * With autoIncrement the suffix starts at -1, so the first nextName gives suffix 0; e.g. base
	 * "img" yields img0, img1. Without it every name ends in 0.
	 */
	boolean autoIncrement;
	int suffix;
	int imageType;
	/** The count its file was written under, so the file is found again when the image is reused; 0 if not kept. */
	int fileIndex;
	String baseName;

	ImageInfo(String baseName, boolean autoIncrement)
	{
		this.baseName = baseName;
		this.autoIncrement = autoIncrement;
		this.suffix = (autoIncrement ? -1 : 0);
	}

	String nextName()
	{
		if (autoIncrement)
			suffix++;
		return baseName + suffix;
	}

	/**
	 * Used to create a separate namespace for each report
	 * @param reportNum report number which is this image used for.
	 */
	String nextIndexedName(int reportNum)
	{
		if (autoIncrement)
			suffix++;
		return reportNum + baseName + suffix;
	}

	String getFileName()
	{
		// imageType 1 adds .gif, 2 adds .jpg; any other value gives no extension.
		return baseName + suffix +
			(imageType == 1 ? ".gif" :
			(imageType == 2) ? ".jpg" :
			"");
	}

	/**
	 *Used to create a separate namespace for each report
	 * @param reportNum report number which is this image used for.
	 */
	String getIndexedFileName(int reportNum)
	{
		// The report number goes in front, so report 3 with base img and suffix 0 gives 3img0.gif.
		return reportNum + baseName + suffix +
			(imageType == 1 ? ".gif" :
			(imageType == 2) ? ".jpg" :
			"");
	}

	String getName()
	{
		return baseName + suffix;
	}


}
