// Paging through the report: the page field (fieldId) and the total the page shows.
function pageOf(fieldId) {
	return parseInt(document.getElementById(fieldId).value) || 1;
}

function lastPage() {
	return parseInt(document.getElementById("totalpage").textContent) || 1;
}

function first(target, op, fieldId) {
	if (pageOf(fieldId) > 1)
		setSrc(target, op + 1, true);
}

function prev(target, op, fieldId) {
	if (pageOf(fieldId) > 1)
		setSrc(target, op + (pageOf(fieldId) - 1), true);
}

function next(target, op, fieldId) {
	if (pageOf(fieldId) < lastPage())
		setSrc(target, op + (pageOf(fieldId) + 1), true);
}

function last(target, op, fieldId) {
	if (pageOf(fieldId) < lastPage())
		setSrc(target, op + lastPage(), true);
}

// Enter in the page field shows that page.
function pageNumber(field, target, op, event) {
	if (event.keyCode == 13 && field.value != "")
		setSrc(target, op + parseInt(field.value), true);
}

// The page field takes digits only.
function checkPageNumOther(field, event) {
	if (event.key && event.key.length == 1 && (event.key < "0" || event.key > "9"))
		event.preventDefault();
}

// The drill lists send the index chosen.
function changeDrill(target, op, index) {
	setSrc(target, op + index, true);
}

function changeDrillVal(target, op, index) {
	setSrc(target, op + index, true);
}

// The search dialog: Next searches for the text typed when Content is checked, else for the
// value chosen of the field.
function searchOk(target, op, contentId, inputId) {
	var content = document.getElementById(contentId), input = document.getElementById(inputId);
	if (content && content.checked && input)
		changeVal(target, op + "&val=", input.value);
	else
		setSrc(target, op, true);
}

// Content searches the text typed instead of a value of the field.
function showFindtf(target, op, box, inputId, fieldId, valueId, rangeId) {
	var show = function (id, on) { var o = document.getElementById(id); if (o) o.style.display = on ? "" : "none"; };
	box = boxOf(box);
	show(inputId, box.checked);
	show(valueId, !box.checked);
	changeVal(target, op, box.checked);
}

// Enter in the search text searches.
function findConKeyUp(target, op, value) {
	var e = window.event;
	if (e && e.keyCode == 13)
		changeVal(target, op, value);
}

function checkboxClk(target, op, box) {
	changeVal(target, op, boxOf(box).checked);
}

function radioClk(target, op, value) {
	changeVal(target, op, value);
}

// The filter panel: the column chosen of a row, and Enter in its value.
function changeFilterCol(target, op, list) {
	changeVal(target, op, list.selectedIndex);
}

function keyChangeVal(target, op, value, key, event) {
	if (event.keyCode == key)
		changeVal(target, op, value);
}

// A column's values to filter on, below its heading (its place in the scrolled area the list is in); the value chosen.
function showColFilterList(target, op, obj) {
	var r = obj.getBoundingClientRect(), area = document.getElementById("colFilterDiv").parentNode, a = area.getBoundingClientRect();
	setSrc(target, op + "&x=" + Math.round(r.left - a.left + area.scrollLeft) + "&y=" + Math.round(r.bottom - a.top + area.scrollTop), true);
}

function selColFilterVal(target, op, value) {
	changeVal(target, op, value);
}

// The group sort panel: the group chosen, and the field of a row (the list's id ends with the row).
function changeGroupSortCol(target, op, list) {
	changeVal(target, op, list.selectedIndex);
}

function changeSortListColRow(target, op, list) {
	setSrc(target, op + list.id.replace(/\D/g, "") + "&val=" + list.selectedIndex, true);
}
