// The main page of a report: its start, its waiting box and its timers.
var currentPage = 1, totalPages = 0, opCount = 0, lockTimeout = -1, lockTimer = null, bDesign = false, validArea = null;

// The page shown and the pages known; with none known yet, asks whether the report is ready (53).
// A dialog's page without them sets up what its own script draws (initCurPage).
function init(page, total) {
	if (page == undefined) {
		if (window.initCurPage)
			initCurPage();
		return;
	}
	currentPage = parseInt(page);
	totalPages = parseInt(total);
	if (totalPages == 0 && document.getElementById("user_uri"))
		setSrc("connect", "53");
}

function initOPCount(n) {
	opCount = n;
}

// After timeout seconds without a move of the mouse the screen locks (none for -1).
function createTimmer(timeout, kind) {
	lockTimeout = timeout;
	resetTimmer();
}

function resetTimmer() {
	if (lockTimer)
		clearTimeout(lockTimer);
	if (lockTimeout > 0)
		lockTimer = setTimeout(showEmptyLockScreen, lockTimeout * 1000);
}

// Refreshes the report's data every interval seconds (none for -1).
function autoRefreah(interval) {
	if (interval > 0)
		setInterval(function () { setSrc("connect", "39"); }, interval * 1000);
}

// A dialog window open keeps the focus.
function fireFocus() {
	if (window.childWinObj && !childWinObj.closed)
		childWinObj.focus();
}

// The area of the page the report prints in, in pixels.
function setRec(x, y, width, height) {
	validArea = { x: x, y: y, width: width, height: height };
}

function changeContext(design) {
	bDesign = design;
}

function showEmptyLockScreen() {
	setSrc("connect", "271");
}

// The lock screen: the service's sign-in page (in the answer's lockScreenCode, which the page
// or the lock screen itself asked for) covers the report until the session's user signs in
// again (unLock, 251); then resumeScreen uncovers it.
function publishLockScreen() {
	var cover = document.getElementById("lockscreen");
	var code = document.getElementById("lockScreenCode") || (cover && cover.contentDocument.getElementById("lockScreenCode"));
	if (!code)
		return;
	if (!cover) {
		cover = document.createElement("iframe");
		cover.id = "lockscreen";
		cover.style.cssText = "position: fixed; left: 0px; top: 0px; width: 100%; height: 100%; border: 0px; z-index: 10000;";
		document.body.appendChild(cover);
	}
	cover.srcdoc = code.value;
}
var publishEmptyLockScreen = publishLockScreen;

function resumeScreen(data) {
	var cover = document.getElementById("lockscreen");
	if (cover)
		cover.parentNode.removeChild(cover);
	resetTimmer();
}
