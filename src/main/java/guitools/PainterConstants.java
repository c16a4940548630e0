package guitools;

/**
 * Sizes used in drawing report objects.
 */
public interface PainterConstants
{
	/** How far, in pixels, a shadow reaches past the right and bottom of what casts it. */
	int DEFAULT_SHADOW_WIDTH = 3;
}
