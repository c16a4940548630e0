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
