// The new-report wizard: a window of pages the service writes whole (the hidden "page": 1 name,
// title and template; 2 the query's fields; 3 groups; 4 summaries; 5 a chart or a crosstab).
// Name, title and template are sent as they change (265). The other pages' lists start as the
// service keeps them (initCurPage) and change on the page; Back, Next and Finish first send a
// changed page's choice with its operation (266, as the service reads it: fld0..., grp0...,
// sum0..., the chart's or the crosstab's), then load the page asked for in this window, or
// finish the report from the report page. Closing the window cancels the wizard (264).
var fieldTree = null, groupTree = null, curTree = null, choiceOp = null, chartKind = { ptype: 0, stype: -1 };

function wizardPage() {
	return parseInt(getObj("page").value);
}

function sendChoice(then) {
	if (choiceOp)
		sendOp(opUrl() + choiceOp + pageChoice(), function () {});
	whenIdle(then);
}

function leave(op) {
	dlgShow = false;
	sendChoice(function () { location.replace(opUrl() + op); });
}

function nextPage(target, op) {
	leave(op);
}
var backPage = nextPage;

function finished(target, op) {
	sendChoice(function () { fieldOK1(target, op); });
}

function cancel(target, op) {
	if (dlgShow)
		getOpener().setSrc("connect", op);
}

function closeDialog() {
	window.close();
}

// Back from the second page on, Next up to the summaries (past the fields once some are
// chosen), Finish once fields are.
function updateButtons() {
	var page = wizardPage(), fields = page == 2 ? getObj("fieldTable").rows.length : 1;
	getObj("backBtn").disabled = page < 2;
	getObj("nextBtn").disabled = page > 3 || fields == 0;
	if (page == 2)
		getObj("finishBtn").disabled = fields == 0;
}
document.addEventListener("DOMContentLoaded", updateButtons);

// ---- page 1
function changeRptName(target, op, field) {
	sendOp(opUrl() + op + "&name=" + encodeURIComponent(field.value), function () {});
}

function changeRptTitle(target, op, field) {
	sendOp(opUrl() + op + "&title=" + encodeURIComponent(field.value), function () {});
}

function changeRptTemplate(target, op, radio) {
	sendOp(opUrl() + op + "&tpl=" + encodeURIComponent(radio.value), function () {});
}

// ---- page 2: a data source or query of its own shows its fields
function changeDatasource(target, op, list) {
	leave(op + "&ds=" + encodeURIComponent(list.value));
}

function changeQuery(target, op, list) {
	leave(op + "&query=" + encodeURIComponent(list.value));
}

// ---- the lists: rows of a table, one chosen (a click); their parts are texts, lists, fields
function listRow(tableId, name, parts) {
	var row = getObj(tableId).insertRow(-1);
	row.setAttribute("name", name);
	for (var i = 0; i < parts.length; i++) {
		var cell = row.insertCell(-1);
		if (typeof parts[i] == "string")
			cell.textContent = parts[i];
		else
			cell.appendChild(parts[i]);
	}
	row.onclick = function () {
		var rows = row.parentNode.rows;
		for (var j = 0; j < rows.length; j++)
			rows[j].className = rows[j] == row ? "chosen" : "";
	};
	return row;
}

function listOf(options, chosen) {
	var list = document.createElement("select");
	for (var i = 0; i < options.length; i++)
		list.add(new Option(options[i]));
	list.selectedIndex = typeof chosen == "number" ? chosen : options.indexOf(chosen);
	return list;
}

function textOf(value) {
	var field = document.createElement("input");
	field.type = "text";
	field.size = 8;
	field.value = value;
	return field;
}

function chosenRow(tableId) {
	return getObj(tableId).querySelector("tr.chosen");
}

// The field (a leaf) chosen in the tree in use, not yet in the table.
function chosenField(tree, tableId) {
	var node = (tree || fieldTree).selected;
	if (!node || node.kind != "leaf" || getObj(tableId).querySelector("tr[name='" + node.name + "']"))
		return null;
	return node.name;
}

function removeRow(target, op, tableId) {
	choiceOp = op;
	var row = chosenRow(tableId);
	if (row)
		row.parentNode.removeChild(row);
	updateButtons();
}

function moveRow(target, op, tableId, up) {
	choiceOp = op;
	var row = chosenRow(tableId), other = row ? (up ? row.previousElementSibling : row.nextElementSibling) : null;
	if (other)
		row.parentNode.insertBefore(up ? row : other, up ? other : row);
}

// The page's choice, as the service reads it.
function pageChoice() {
	var s = "", rows, i, lists;
	var each = function (tableId, f) {
		rows = getObj(tableId).rows;
		for (i = 0; i < rows.length; i++) {
			lists = rows[i].querySelectorAll("select, input");
			f(rows[i].getAttribute("name"));
		}
	};
	var enc = encodeURIComponent;
	switch (wizardPage()) {
		case 2:
			each("fieldTable", function (name) { s += "&fld" + i + "=" + enc(name); });
			break;
		case 3:
			each("fieldTable", function (name) {
				s += "&grp" + i + "=" + enc(name) + "&grp" + i + "sort=" + lists[0].selectedIndex + "&grp" + i + "fun=" + lists[1].selectedIndex;
			});
			break;
		case 4:
			each("fieldTable", function (name) {
				s += "&sum" + i + "=" + enc(name) + "&sum" + i + "fun=" + enc(lists[0].value) + "&sum" + i + "label=" + enc(lists[1].value);
			});
			break;
		default:
			if (getObj("comp").value == "chart") {
				s = "&chartsec=" + enc(getObj("section").value) + "&ptype=" + chartKind.ptype
						+ (chartKind.stype >= 0 ? "&stype=" + chartKind.stype : "");
				each("colTable", function (name) { s += "&x=" + enc(name) + "&group=" + rows[i].getAttribute("group"); });
				each("rowTable", function (name) { s += "&z=" + enc(name); });
				each("aggTable", function (name) { s += "&y" + i + "=" + enc(name); });
			} else {
				s = "&crosstabsec=" + enc(getObj("section").value);
				each("colTable", function (name) {
					s += "&col" + i + "name=" + enc(name) + "&col" + i + "sort=" + lists[0].selectedIndex + "&col" + i + "color=" + enc(lists[1].value);
				});
				each("rowTable", function (name) {
					s += "&row" + i + "name=" + enc(name) + "&row" + i + "sort=" + lists[0].selectedIndex + "&row" + i + "color=" + enc(lists[1].value);
				});
				each("aggTable", function (name) {
					s += "&agg" + i + "namer=" + enc(name) + "&agg" + i + "fun=" + enc(lists[0].value) + "&agg" + i + "label=" + enc(lists[1].value);
				});
			}
	}
	return s;
}

// ---- page 2: the report's fields
function addField(name) {
	listRow("fieldTable", name, [name]);
}

function addFieldfromTree(target, op) {
	var name = chosenField(fieldTree, "fieldTable");
	if (name) {
		choiceOp = op;
		addField(name);
		updateButtons();
	}
}

function removeField(target, op) {
	removeRow(target, op, "fieldTable");
}

function removeAllField(target, op) {
	choiceOp = op;
	getObj("fieldTable").innerHTML = "";
	updateButtons();
}

function moveField(target, op, up) {
	moveRow(target, op, "fieldTable", up);
}

// ---- page 3: the groups, each with its order and special function
var ORDERS = ["Ascending", "Descending", "None"];

function addGroupItem(name, order, fun, funs, op) {
	listRow("fieldTable", name, [name, listOf(ORDERS, order), listOf(funs, fun)]);
}

function addGroup(target, op) {
	var name = chosenField(fieldTree, "fieldTable");
	if (name) {
		choiceOp = op;
		addGroupItem(name, 0, 0, ["None"], op);
	}
}

function removeGroup(target, op) {
	removeRow(target, op, "fieldTable");
}

function moveGroup(target, op, up) {
	moveRow(target, op, "fieldTable", up);
}

// ---- page 4: the summaries, each with its function and label
function addSummaryItem(name, fun, label, funs, op) {
	listRow("fieldTable", name, [name, listOf(funs.indexOf(fun) < 0 ? [fun].concat(funs) : funs, fun), textOf(label)]);
}

function addSummary(target, op) {
	var name = chosenField(fieldTree, "fieldTable");
	if (name) {
		choiceOp = op;
		addSummaryItem(name, "Count", name, typeFuns[fieldTree.selected.type], op);
	}
}

function removeSummary(target, op) {
	removeRow(target, op, "fieldTable");
}

function moveSummary(target, op, up) {
	moveRow(target, op, "fieldTable", up);
}

// The Chart or Crosstab page (NEWRPTDLG with comp), after the summaries chosen are sent.
function chartPage(target, op) {
	leave(op + "&comp=chart");
}

function crosstabPage(target, op) {
	leave(op + "&comp=crosstab");
}

// ---- page 5: the section, and the chart's type, category (colTable) and values (aggTable)
// from the tree in use (the Groups or the Fields tab), or the crosstab's columns, rows and
// aggregations from the fields.
function changeSection(target, op, list) {
	choiceOp = op;
}

function changeTab(none, tab) {
	curTree = tab.getAttribute("name") == "Fields" ? fieldTree : groupTree;
}

function setChart(types, primaryRow, add, clear, clearAxis) {
	chartKind.ptype = primaryRow;
}

function currChart(target, op, index) {
	chartKind.index = index;
}

function chartType(target, op, cell) {
	choiceOp = op;
	var rows = cell.parentNode.parentNode.rows;
	for (var i = 0; i < rows.length; i++)
		rows[i].className = rows[i] == cell.parentNode ? "charTypeSelect" : "charTypeSelectUn";
	chartKind.ptype = cell.parentNode.rowIndex;
	chartKind.stype = cell.textContent.trim() == "Combo" ? 0 : -1;
	getObj("subType").textContent = cell.textContent;
}

function addCategoryItem(name, group) {
	getObj("colTable").innerHTML = "";
	listRow("colTable", name, [name]).setAttribute("group", group);
}

function addCategory(target, op) {
	var name = chosenField(curTree, "colTable");
	if (name) {
		choiceOp = op;
		addCategoryItem(name, curTree == groupTree);
	}
}

function removeCategory(target, op) {
	removeRow(target, op, "colTable");
}

function addShowDataItem(name, fun, group) {
	listRow("aggTable", name, [name]);
}

function addShowData(target, op) {
	var name = chosenField(curTree, "aggTable");
	if (name) {
		choiceOp = op;
		addShowDataItem(name, null, curTree == groupTree);
	}
}

function removeShowData(target, op) {
	removeRow(target, op, "aggTable");
}

function moveY(target, op, up) {
	moveRow(target, op, "aggTable", up);
}

function addColItem(tableId, order, color, name, op) {
	listRow(tableId, name, [listOf(ORDERS, parseInt(order) || 0), textOf(color), name]);
}

function addAggItem(fun, name, label, funs, op) {
	listRow("aggTable", name, [listOf(funs.indexOf(fun) < 0 ? [fun].concat(funs) : funs, fun), name, textOf(label)]);
}

function addCrosstabField(op, tableId) {
	var name = chosenField(fieldTree, tableId);
	if (!name)
		return;
	choiceOp = op;
	if (tableId == "aggTable")
		addAggItem("Sum", name, name, ["Sum", "Count"], op);
	else
		addColItem(tableId, 0, "", name, op);
}

function addCol(target, op) {
	addCrosstabField(op, "colTable");
}

function addRow(target, op) {
	addCrosstabField(op, "rowTable");
}

function addAgg(target, op) {
	addCrosstabField(op, "aggTable");
}

function removeCol(target, op) {
	removeRow(target, op, "colTable");
}

function removeRowObj(target, op) {
	removeRow(target, op, "rowTable");
}

function removeAgg(target, op) {
	removeRow(target, op, "aggTable");
}

function moveCol(target, op, up) {
	moveRow(target, op, "colTable", up);
}

function moveRowObj(target, op, up) {
	moveRow(target, op, "rowTable", up);
}

function moveAgg(target, op, up) {
	moveRow(target, op, "aggTable", up);
}
