// Small helpers of the report pages.
function getParentWindow() {
	return window;
}
