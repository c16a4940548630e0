// Menus, menu sheets, tool buttons and the panels they show.
var openSheet = null;

function showSheet(id, left, top) {
	var sheet = document.getElementById(id);
	if (!sheet)
		return;
	sheet.style.left = left + "px";
	sheet.style.top = top + "px";
	sheet.style.display = "block";
	openSheet = sheet;
}

function hideSheets() {
	var sheets = document.querySelectorAll(".menusheet");
	for (var i = 0; i < sheets.length; i++)
		sheets[i].style.display = "none";
	openSheet = null;
}

// A click outside the menus closes them.
function hideAllSheets(e) {
	var t = e ? e.target : null;
	if (t && t.closest && t.closest(".menu, .menusheet"))
		return;
	hideSheets();
}

// The sheets an item of the open sheet popped up close when another item is passed over (not
// the sheet of the item passed over).
function hidePoppedSheet() {
	var sheets = document.querySelectorAll(".menusheet"), over = window.event ? window.event.target.closest(".menusheet") : null;
	for (var i = 0; i < sheets.length; i++)
		if (sheets[i] != openSheet && sheets[i] != over)
			sheets[i].style.display = "none";
}

// Old browsers showed lists through open menus and hid them meanwhile; these need nothing.
function hideSystemSelect() {
}

// The pop-up menu the service placed (at the point clicked) opens.
function showPopup(sub, id) {
	hideSheets();
	var sheet = findObject(sub, id);
	if (sheet) {
		sheet.style.display = "block";
		openSheet = sheet;
	}
}

// An item of a pop-up menu with a sheet of its own: the other popped sheets close, and its
// sheet (written with the menu) opens beside the menu.
function popmenuOver(item, sheetId) {
	menuItemOver(item);
	hidePoppedSheet();
}

function preparePopSheet(target, item, sheetId, op) {
	var sheet = document.getElementById(sheetId), menu = item.parentNode;
	if (sheet) {
		sheet.style.left = (menu.offsetLeft + menu.offsetWidth) + "px";
		sheet.style.top = (menu.offsetTop + item.offsetTop) + "px";
		sheet.style.display = "block";
		// within the window: on the menu's left where the right has no room, higher where the bottom (or the Report/Designer tabs) has none
		var r = sheet.getBoundingClientRect(), tabs = document.getElementById("tabbar");
		var bottom = tabs && tabs.offsetHeight ? tabs.getBoundingClientRect().top : window.innerHeight;
		if (r.right > window.innerWidth)
			sheet.style.left = (menu.offsetLeft - sheet.offsetWidth) + "px";
		if (r.bottom > bottom)
			sheet.style.top = (sheet.offsetTop - Math.min(r.bottom - bottom, r.top)) + "px";
	}
}

// A top menu opens its sheet below it; while one is open, passing over another opens that one.
function topMenuClick(menu, sheetId) {
	var open = openSheet && openSheet.id == sheetId;
	hideSheets();
	if (!open) {
		var r = menu.getBoundingClientRect();
		showSheet(sheetId, r.left, r.bottom);
	}
}

function topMenuOver(menu, sheetId) {
	menu.style.backgroundColor = "#c8d8f0";
	if (openSheet && openSheet.id != sheetId)
		topMenuClick(menu, sheetId);
}

function topMenuOut(menu) {
	menu.style.backgroundColor = "";
}

function menuItemOver(item) {
	item.style.backgroundColor = "#c8d8f0";
}

function menuItemOut(item) {
	item.style.backgroundColor = "";
}

// An item with a sheet of its own opens it beside itself.
function menuOver(item, sheetId) {
	menuItemOver(item);
	var r = item.getBoundingClientRect();
	var sheet = document.getElementById(sheetId);
	if (sheet) {
		sheet.style.left = r.right + "px";
		sheet.style.top = r.top + "px";
		sheet.style.display = "block";
	}
}

function menuOn(btn) {
	btn.style.borderColor = "#7090c0";
}

function menuOff(btn) {
	btn.style.borderColor = "";
}

function menuOnPopUp(btn) {
	menuOn(btn);
}
var buttonOn = menuOn, buttonOff = menuOff;

// The sheet of a menu of the bar opens below the bar.
function locatemenu(barId, sheetId) {
	var bar = document.getElementById(barId), sheet = document.getElementById(sheetId);
	if (bar && sheet) {
		var r = bar.getBoundingClientRect();
		sheet.style.left = r.left + "px";
		sheet.style.top = r.bottom + "px";
	}
}

function btnDown(btn) {
	btn.style.borderStyle = "inset";
}

function btnUp(btn) {
	btn.style.borderStyle = "";
}

// Shows or hides the panel, its check mark in the View menu and its button's toggled state.
function showInfoPanel(panelId, checkId, op, btnId) {
	var panel = document.getElementById(panelId);
	if (!panel)
		return;
	var show = panel.style.display == "none" || panel.style.display == "";
	if (panel.className == "panel" && panel.style.display == "")
		show = true;
	panel.style.display = show ? "block" : "none";
	var check = document.getElementById(checkId);
	if (check)
		check.style.display = show ? "block" : "none";
	var btn = btnId ? document.getElementById(btnId) : null;
	if (btn)
		btn.className = show ? "toggled" : "tbbtn";
	hideSheets();
	doResize();
	if (op)
		setSrc("connect", op + "&hd=" + panelId + "&ty=" + show);
}

// ---- The viewer's dialogs (export, save the result, print, printable version, toolbar tools).
// A dialog is a window the report page opened: what its OK asks for (a download, a print, a new
// toolbar) is sent from the report page once the dialog's own requests are answered, and the
// dialog closes. Closing it otherwise (onunload) tells the service it is gone, unless the page
// is only reloaded (F5 clears dlgShow).
var dlgShow = true;

// The window that opened this dialog, or this window.
function getOpener() {
	return window.opener || window.dialogArguments || window;
}

function closeDialogWindow() {
	window.onunload = null;
	if (getOpener() != window)
		window.close();
}

// Closes the dialog; the service is told (op) it is gone, by the unload when no op is given.
function dlgDispose(name, target, op) {
	if (op)
		dlgDispose1(target, op);
	else if (getOpener() != window)
		window.close();
}

function dlgDispose1(target, op) {
	getOpener().setSrc(target, op);
	closeDialogWindow();
}

// The dialog's closing: the report page sends the operation.
function sendDialogURL(op, closing) {
	getOpener().setSrc("connect", op);
}

// The dialog's OK: the report page sends the operation, and the dialog closes.
function fieldOK1(target, op) {
	whenIdle(function () {
		getOpener().setSrc(target, op, true);
		closeDialogWindow();
	});
}
var pdfOK = fieldOK1, printVersionOK = fieldOK1;

function propDlg(name, target, op) {
	fieldOK1(target, op);
}

// The save dialog's OK: a report of the name the dialog began with is replaced once confirmed.
function confirmFieldOK(target, op, name, question) {
	var field = document.getElementById("rptName");
	if (field && field.value.replace(/\.cls$/, "") == field.defaultValue.replace(/\.cls$/, "") && !confirm(question))
		return;
	fieldOK1(target, op + (field ? "&rptName=" + encodeURIComponent(field.value) : ""));
}

// Print: the pages to print follow one another in a window of their own.
function printOK(target, op) {
	window.open(opUrl() + op, "_blank");
	if (getOpener() != window)
		window.close();
}

// A dialog control's value sent with its operation.
function saveLocal(target, op, index) {
	setSrc(target, op + index);
}

function changeSelVal(list, target, op, index) {
	setSrc(target, op + encodeURIComponent(index));
}

// A check box, or the label beside it, which checks it.
function boxOf(obj) {
	if (obj.tagName == "INPUT")
		return obj;
	var box = obj.parentNode.querySelector("input");
	box.checked = !box.checked;
	return box;
}

function clickCheck(box, target, op) {
	setSrc(target, op + boxOf(box).checked);
}
var isEncrypt = clickCheck, checkChange = clickCheck, isXls2000 = clickCheck;

// The top or bottom N of a column's values: Enter in the number, or OK.
function filterNumKeyUp(target, op, field) {
	if (window.event && window.event.keyCode == 13)
		popFilterOk(target, op, field.id, true);
}

function popFilterOk(target, op, fieldId, closing) {
	fieldOK1(target, op + encodeURIComponent(document.getElementById(fieldId).value));
}

// Filter More Values' List Size: Enter lists that many values a block.
function filterSizeKeyUp(target, op, field, event) {
	if (event.keyCode == 13)
		changeVal(target, op, field.value);
}

// Filter More Values' Input Value: the box to type the value in, in place of the list of values
// and its size, or the list again.
function chgFilterInp(target, op, button, labelId, listId, fieldId, sizeLabelId, sizeId) {
	var typing = document.getElementById(fieldId).style.display == "none";
	document.getElementById(fieldId).style.display = typing ? "block" : "none";
	[listId, sizeLabelId, sizeId].forEach(function (id) {
		document.getElementById(id).style.display = typing ? "none" : "block";
	});
}

// The search dialog's width, kept for its next opening.
function searchDlgDoResize() {
	setSrc("connect", "297&val=" + window.innerWidth);
}

// The label of a radio button chooses it.
function selectRadio(target, op, id) {
	document.getElementById(id).checked = true;
	setSrc(target, op + "true");
}

function printPages(target, op, field) {
	setSrc(target, op + encodeURIComponent(field.value));
}
var printVersionPages = printPages, printCopies = printPages;

// Customize Toolbar: the tools offered (hidden) and shown (shown), each [image, name, number].
var hidden = null, shown = null, defaulthidden = null, defaultshown = null, selected = null;

function initDialog() {
	if (shown != null)
		drawTools();
}
var doDefault = initDialog;

function drawTools() {
	var lists = { hidden: hidden, shown: shown };
	for (var id in lists) {
		var table = document.getElementById(id);
		table.innerHTML = "";
		for (var i = 0; i < lists[id].length; i++) {
			var row = table.insertRow(-1);
			row.insertCell(-1).innerHTML = "<img src='" + lists[id][i][0] + "'> " + lists[id][i][1];
			row.onclick = (function (tool) { return function () { selected = tool; drawTools(); }; })(lists[id][i]);
			if (lists[id][i] == selected)
				row.style.backgroundColor = "#BDCBD6";
		}
	}
}

function moveTool(from, to) {
	var i = from.indexOf(selected);
	if (i >= 0) {
		from.splice(i, 1);
		to.push(selected);
		drawTools();
	}
}

function toRight() {
	moveTool(hidden, shown);
}

function toLeft() {
	moveTool(shown, hidden);
}

function moveUp() {
	var i = shown.indexOf(selected);
	if (i > 0) {
		shown.splice(i, 1);
		shown.splice(i - 1, 0, selected);
		drawTools();
	}
}

function moveDown() {
	var i = shown.indexOf(selected);
	if (i >= 0 && i < shown.length - 1) {
		shown.splice(i, 1);
		shown.splice(i + 1, 0, selected);
		drawTools();
	}
}

function reset() {
	hidden = defaulthidden.slice(0);
	shown = defaultshown.slice(0);
	drawTools();
}

function refreshToolbar(op) {
	var tools = [];
	for (var i = 0; i < shown.length; i++)
		tools.push(shown[i][2]);
	fieldOK1("connect", op + "&val=" + tools.join(","));
}

// The lock screen (a page over the report, DHTML.js publishLockScreen): the session's user signs
// in again (251); the empty lock screen asks for it (250).
function initEvent() {
	var password = document.getElementById("Password");
	if (password)
		password.focus();
}

function unLock(target, op) {
	setSrc(target, op + "&UserName=" + encodeURIComponent(document.getElementById("UserName").value)
			+ "&Password=" + encodeURIComponent(document.getElementById("Password").value));
}

function lockScreen(target, op) {
	setSrc(target, op);
}
