// Small helpers of the report pages.
function getObject(id) {
	return document.getElementById(id);
}

function getParentWindow() {
	return window;
}
