// The designer's dialogs. Each control sends its change with the operation it names (90: a
// property, as <property>=<value>); the service holds the change, and the dialog's OK (sent from
// the report page, dialog.js fieldOK1) applies it and closes the dialog.
var colorButton = null, criteriaRow = 0;
function fieldOK() { // dialog.js's fieldOK1, which some pages load after this file
	return fieldOK1.apply(this, arguments);
}
var pageDlgOK = fieldOK;

// The report page sends the operation (a dialog opened from this one belongs to the page).
function setDialogConnect(target, op) {
	getOpener().setSrc(target, op, true);
}

// The property a control sets (its id, its name, or its combo's id) and its value: a list's
// option value, else the index chosen in it; a check box's state as its index in false, true;
// a field's text.
function propName(obj) {
	return obj.id || obj.name || obj.parentNode.id;
}

function propValue(obj) {
	if (obj.tagName == "SELECT") {
		var o = obj.options[obj.selectedIndex];
		return o && o.hasAttribute("value") ? o.value : obj.selectedIndex;
	}
	return obj.type == "checkbox" ? (obj.checked ? 1 : 0) : obj.value;
}

function tfBlur(obj, target, op) {
	setSrc(target, op + "&" + propName(obj) + "=" + encodeURIComponent(propValue(obj)));
}
var changeTextCombo = tfBlur, comboListChanged = tfBlur, listChanged = tfBlur;

function radioClick(name, value, target, op) {
	setSrc(target, op + "&" + name + "=" + value);
}

function checkboxClk_gry(target, op, obj) {
	tfBlur(boxOf(obj), target, op);
}

// A combo's button shows its list (L) or its text field (T), and tells the service which: the
// list's choice, or no value.
function dropdownbtn(target, btn, op) {
	var list = btn.parentNode.querySelector("select"), text = btn.parentNode.querySelector("input[type=text]");
	var toList = btn.value == "L";
	list.style.display = toList ? "" : "none";
	text.style.display = toList ? "none" : "";
	btn.value = toList ? "T" : "L";
	setSrc(target, op + (toList ? propValue(list) : ""));
}

// A color button opens the color dialog; the color clicked there is the button's.
function setColorDlg(event, btn, target, op) {
	colorButton = btn;
	setSrc(target, op + event.screenX + "," + event.screenY);
}

function colorClick(cell, target, op) {
	var color = cell.getAttribute("bgColor") || cell.textContent.trim();
	var opener = getOpener();
	if (opener.colorButton)
		opener.colorButton.style.backgroundColor = color;
	fieldOK1(target, op + encodeURIComponent(color));
}

// Two lists and the arrow between them: a click in a list makes the arrow point away from it
// (changeImg(list, from, to, arrow), or (list, name, from, to, arrow[, target, op]) telling the
// service the row chosen); the arrow moves the rows chosen to the other list.
function changeImg(list, a, b, c, d, target, op) {
	if (typeof list == "string")
		list = document.getElementById(list);
	var from = d ? b : a, arrow = document.getElementById(d ? d : c);
	if (arrow)
		arrow.src = arrow.src.replace(/trun_(left|right)/, list.id == from ? "trun_right" : "trun_left");
	if (op)
		setSrc(target, op + list.selectedIndex);
}

// The sort dialog's Sort By list: an item chosen (the arrow then takes it out), its order.
function listSelect(item, target, op, arrowId) {
	var items = item.parentNode.children, arrow = document.getElementById(arrowId);
	for (var i = 0; i < items.length; i++)
		items[i].style.backgroundColor = items[i] == item ? "#c8d8f0" : "";
	if (arrow)
		arrow.src = arrow.src.replace("trun_right", "trun_left");
	setSrc(target, op + Array.prototype.indexOf.call(items, item));
}

// Asc/Des of a Sort By row: its radios are named sortItem<the row's top>, 20 pixels a row.
function changeOrder(radio, target, op, hd) {
	setSrc(target, op + (radio.value == "Ascending" ? 0 : 1) + hd + radio.name.substring(8) / 20);
}

function imgClick(arrow, fromId, toId) {
	var left = arrow.src.indexOf("trun_left") >= 0;
	var from = document.getElementById(left ? toId : fromId), to = document.getElementById(left ? fromId : toId);
	for (var i = 0; i < from.options.length; i++)
		if (from.options[i].selected)
			to.appendChild(from.options[i--]);
}

function selUpRow(listId) {
	var list = document.getElementById(listId), i = list.selectedIndex;
	if (i > 0)
		list.insertBefore(list.options[i], list.options[i - 1]);
}

function selDownRow(listId) {
	var list = document.getElementById(listId), i = list.selectedIndex;
	if (i >= 0 && i < list.options.length - 1)
		list.insertBefore(list.options[i + 1], list.options[i]);
}

// The new-report sheet: Properties asks the title of the field chosen; OK makes the report of
// the name, data source, query and fields (54).
function showProDlg(btn, dialog) {
	var list = document.getElementById("newRptTo"), o = list.options[list.selectedIndex];
	if (o) {
		var title = prompt("Title of " + o.text, o.title || o.text);
		if (title != null)
			o.title = title;
	}
}

function newReport(target, op, nameId, dsId, queryId, relId, folderId, fieldsId) {
	var url = op + "&name=" + encodeURIComponent(document.getElementById(nameId).value)
			+ "&ds=" + encodeURIComponent(document.getElementById(dsId).value)
			+ "&query=" + encodeURIComponent(document.getElementById(queryId).value);
	var fields = document.getElementById(fieldsId).options;
	for (var i = 0; i < fields.length; i++)
		url += "&fld" + i + "=" + encodeURIComponent(fields[i].text)
				+ (fields[i].title ? "&fld" + i + "label=" + encodeURIComponent(fields[i].title) : "");
	fieldOK1(target, url);
}

// The group criteria dialog: the row in use, Remove of it, Enter in the others' name.
function criteria(row) {
	criteriaRow = row;
}

function criteriaOP(target, op) {
	setSrc(target, op + criteriaRow);
}

function onKeyup(target, op, value, event) {
	if (event.keyCode == 13)
		changeVal(target, op, value);
}

// The group dialog: top N, and the name of the others, as the group's kind allows.
function setGrpBtnStatus(byCriteria, topN, others) {
	var enable = function (id, on) { var o = document.getElementById(id); if (o) o.disabled = !on; };
	enable("topn", !byCriteria);
	enable("topnval", !byCriteria && topN);
	enable("keother", !byCriteria && topN);
	enable("otherval", !byCriteria && topN && others);
}

// The crosstab dialog's tree of fields: a category opens or closes; a field is chosen.
function clickCategory(cell) {
	var row = cell.parentNode, level = parseInt(cell.getAttribute("level"));
	var open = cell.getAttribute("expand") != "true";
	cell.setAttribute("expand", open);
	for (var r = row.nextElementSibling; r; r = r.nextElementSibling) {
		var c = r.cells[0], l = parseInt(c.getAttribute("level"));
		if (l <= level)
			break;
		if (!open || l == level + 1) {
			r.style.visibility = open ? "visible" : "hidden";
			c.setAttribute("expand", "false");
		}
	}
}

function selectField(cell, target, op) {
	markChosen(cell, "beSelect");
	setSrc(target, op);
}

function markChosen(cell, attr) {
	var cells = cell.parentNode.parentNode.querySelectorAll("td[" + attr + "]");
	for (var i = 0; i < cells.length; i++) {
		cells[i].setAttribute(attr, cells[i] == cell);
		cells[i].style.backgroundColor = cells[i] == cell ? "#c8d8f0" : "";
	}
}

function crossImgClick(img, target, op) {
	setSrc(target, op);
}

// The chart dialog: a type and its sub type, the fields, groups and summaries, the axes.
function chartMainTypeClick(row, target, op) {
	var rows = row.parentNode.rows;
	for (var i = 0; i < rows.length; i++) {
		rows[i].className = rows[i] == row ? "chartTypeSel" : "chartTypeUnsel";
		var sheet = document.getElementById(rows[i].getAttribute("name"));
		if (sheet)
			sheet.style.display = rows[i] == row ? "block" : "none";
	}
	setSrc(target, op + row.getAttribute("index"));
}

function chartSubTypeClick(cell, target, op) {
	var cells = cell.parentNode.parentNode.querySelectorAll("td[subtype]");
	for (var i = 0; i < cells.length; i++)
		cells[i].className = cells[i] == cell ? "chartSubTypeSel" : "chartSubTypeUnsel";
	setSrc(target, op + cell.getAttribute("subtype"));
}

function chartFieldClick(cell, target, op) {
	var cells = document.querySelectorAll(".chartField[index], .chartFieldSel[index]");
	for (var i = 0; i < cells.length; i++)
		cells[i].className = cells[i] == cell ? "chartFieldSel" : "chartField";
	setSrc(target, op + cell.getAttribute("index"));
}
var chartGroupClick = chartFieldClick;

function chartAxisClick(cell, target, op) {
	setSrc(target, op);
}

function chartAxisSortClick(img, target, op, order) {
	setSrc(target, op);
}

function selField(img, target, op) {
	setSrc(target, op);
}

// Tabs: the tab clicked shows its sheet (the element its name names) and hides its neighbours';
// the service is told the tab chosen. The arrows beside an overflowing bar scroll it.
function switchTabSheet(tab, target, op) {
	var tabs = tab.parentNode.children;
	for (var i = 0; i < tabs.length; i++) {
		var name = tabs[i].getAttribute("name"), sheet = name ? document.getElementById(name) : null;
		if (!name)
			continue;
		tabs[i].className = tabs[i] == tab ? "tabSel" : "tabUnsel";
		if (sheet)
			sheet.style.display = tabs[i] == tab ? "block" : "none";
	}
	setSrc(target, op + encodeURIComponent(tab.getAttribute("name")));
}

function tabBar(barId) {
	return document.getElementById(barId) || document.querySelector(".tabbtnbar");
}

function nextTab(barId) {
	tabBar(barId).scrollLeft += 60;
}

function preTab(barId) {
	tabBar(barId).scrollLeft -= 60;
}
