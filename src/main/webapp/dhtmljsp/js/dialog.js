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

// The sheets an item of the open sheet popped up close when another item is passed over.
function hidePoppedSheet() {
	var sheets = document.querySelectorAll(".menusheet");
	for (var i = 0; i < sheets.length; i++)
		if (sheets[i] != openSheet)
			sheets[i].style.display = "none";
}

// Old browsers showed lists through open menus and hid them meanwhile; these need nothing.
function hideSystemSelect() {
}

// The pop-up menu the service placed (at the point clicked) opens.
function showPopup(sub, id) {
	hideSheets();
	var sheet = findObject(sub, id) || findObject("", id);
	if (sheet) {
		sheet.style.display = "block";
		openSheet = sheet;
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
}
