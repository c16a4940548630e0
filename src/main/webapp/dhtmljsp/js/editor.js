// The designer's report area (loaded in place of report.js in design mode). A click selects an
// object or a section, which the pop-up menu's Format, Section and Delete act on; dragging an
// object moves it (the service is told its new place in its section, 56); a right click opens
// the pop-up menu (104) of the object selected, whose Insert items put the new object where the
// menu was opened.
var selectedObj = null, drag = null, clickX = 0, clickY = 0;

function sel(obj) {
	obj.style.outline = "1px dotted #7090c0";
}

function unsel(obj) {
	obj.style.outline = obj == selectedObj ? "1px solid #7090c0" : "";
}
var childSelect = sel, childUnSelect = unsel;

function settingCursor(event, section) {
	section.style.cursor = "default";
}

function settingChildCursor(obj) {
	obj.style.cursor = "move";
}

function sectionOf(obj) {
	return obj.closest("[objtype='section']") || obj;
}

function selectObj(obj, event) {
	if (selectedObj)
		selectedObj.style.outline = "";
	selectedObj = obj;
	obj.style.outline = "1px solid #7090c0";
	var r = sectionOf(obj).getBoundingClientRect();
	clickX = Math.round(event.clientX - r.left);
	clickY = Math.round(event.clientY - r.top);
}

function sectionMouseDown(event, section) {
	selectObj(section, event);
}

function setMouseDown(event, obj) {
	event.stopPropagation();
	obj = obj.closest("[objtype='crosstab'],[objtype='chart']") || obj;
	selectObj(obj, event);
	if (event.button != 0)
		return;
	drag = { obj: obj, x: event.clientX, y: event.clientY, left: obj.offsetLeft, top: obj.offsetTop, moved: false };
	document.addEventListener("mousemove", dragMove);
	document.addEventListener("mouseup", dragEnd);
	event.preventDefault();
}

function dragMove(event) {
	drag.moved = true;
	drag.obj.style.left = Math.max(0, drag.left + event.clientX - drag.x) + "px";
	drag.obj.style.top = Math.max(0, drag.top + event.clientY - drag.y) + "px";
}

function dragEnd() {
	if (!drag)
		return;
	document.removeEventListener("mousemove", dragMove);
	document.removeEventListener("mouseup", dragEnd);
	var d = drag;
	drag = null;
	if (d.moved)
		setSrc("connect", "56&hd=" + d.obj.id + "&x=" + d.obj.offsetLeft + "&y=" + d.obj.offsetTop, true);
}
var setMouseUp = dragEnd, sectionMouseUp = dragEnd;

function contextMenu(e) {
	var report = document.getElementById("report"), r = report.getBoundingClientRect();
	setSrc("connect", "104&hd=" + (selectedObj ? selectedObj.id : "")
			+ "&x=" + Math.round(e.clientX - r.left + report.scrollLeft)
			+ "&y=" + Math.round(e.clientY - r.top + report.scrollTop)
			+ "&val=" + report.scrollLeft + "&ty=" + report.scrollTop);
	return false;
}

function selectedId() {
	return selectedObj ? selectedObj.id : "";
}

function initInsDlg(target, op) {
	setSrc(target, op + "&hd=" + (selectedObj ? sectionOf(selectedObj).id : "") + "&x=" + clickX + "&y=" + clickY, true);
}

function initFmtDlg(target, op) {
	setSrc(target, op + selectedId(), true);
}

function initSecDlg(target, op) {
	setSrc(target, op + (selectedObj ? sectionOf(selectedObj).id : ""), true);
}

function delObj(target, op) {
	setSrc(target, op + "&hd=" + selectedId(), true);
}
