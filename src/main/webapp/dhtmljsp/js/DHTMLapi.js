// Changes of the page the service's answers ask for.

function getObject(id) {
	return document.getElementById(id);
}
var getObj = getObject;

// The print page's WebBrowser object is one browser's print control; in the others a plain
// stand-in: its ExecWB prints the page with the browser's own print.
if (window.HTMLObjectElement && !HTMLObjectElement.prototype.ExecWB)
	HTMLObjectElement.prototype.ExecWB = function () { window.print(); };

// The element of the id outside the answer: in the element sub (a name the report page's parts
// had as frames, e.g. "report"), else anywhere in the page; in a dialog window whose page has
// none, the report page's (the window that opened the dialog).
function findObject(sub, id) {
	var scope = sub ? document.getElementById(sub) : null;
	var found = (scope ? inPage(scope, id) : null) || inPage(document, id);
	var opener = window.opener;
	if (!found && opener && opener != window && !opener.closed && opener.findObject)
		return opener.findObject(sub, id);
	return found;
}

function inPage(scope, id) {
	var all = scope.querySelectorAll("[id='" + id + "']");
	var connect = document.getElementById("connect");
	for (var i = 0; i < all.length; i++)
		if (!connect || !connect.contains(all[i]))
			return all[i];
	return null;
}

// A script's new src loads that script (the designer's editor.js in place of report.js).
function setProp(obj, prop, value) {
	if (prop == "MozOpacity" || prop == "filter_Opacity")
		obj.style.opacity = value;
	else if (prop == "src" && obj.tagName == "SCRIPT") {
		var s = obj.ownerDocument.createElement("script");
		s.id = obj.id;
		s.src = value;
		obj.parentNode.replaceChild(s, obj);
	} else if (prop in obj.style && !(prop in obj))
		obj.style[prop] = value;
	else
		obj[prop] = value;
}

function changeObjProp(sub, id, prop, value) {
	var obj = findObject(sub, id);
	if (obj)
		setProp(obj, prop, value);
	if (obj && obj.className == "panel") // a panel's new height moves what is below it
		obj.ownerDocument.defaultView.doResize();
}

// As changeObjProp; a number is a length in pixels.
function chgObjProp(sub, id, prop, value) {
	changeObjProp(sub, id, prop, typeof value == "number" ? value + "px" : value);
}

// As changeObjProp, for every element of the id.
// In a dialog window whose page has none, the report page's (as findObject).
function changeObjsProp(sub, id, prop, value) {
	var scope = sub ? getObject(sub) : document;
	var all = scope ? scope.querySelectorAll("[id='" + id + "']") : [];
	var connect = document.getElementById("connect"), changed = 0;
	for (var i = 0; i < all.length; i++)
		if (!connect.contains(all[i])) {
			setProp(all[i], prop, value);
			changed++;
		}
	var opener = window.opener;
	if (!changed && opener && opener != window && !opener.closed && opener.changeObjsProp)
		opener.changeObjsProp(sub, id, prop, value);
}

// The content of the element of the id takes that of the answer's element of the id (and its
// size, where that gives one); else the answer's part before the running script is its content,
// or replaces its like-named part.
function changeObjInner(sub, id, frame) {
	var obj = findObject(sub, id);
	if (!obj)
		return;
	var from = getFrameObject(frame, id);
	if (from) {
		obj.innerHTML = from.innerHTML;
		if (from.style.width)
			obj.style.width = from.style.width;
		if (from.style.height)
			obj.style.height = from.style.height;
		return;
	}
	var before = connectScript ? connectScript.previousSibling : null;
	if (before && before.nodeType == 3 && !before.textContent.trim() && before.previousSibling)
		before = before.previousSibling;
	if (!before || before.nodeType != 1)
		obj.innerHTML = before ? before.textContent : "";
	else if (before.tagName == "TEXTAREA" || before.tagName == "SCRIPT")
		obj.innerHTML = "";
	else if (before.id && inPage(obj, before.id))
		inPage(obj, before.id).outerHTML = before.outerHTML;
	else
		obj.innerHTML = before.outerHTML;
}

// A list takes the options of the answer's list of the id, and its choice.
function changeSelChildren(sub, id, frame) {
	var list = findObject(sub, id), from = getFrameObject(frame, id);
	if (list && from) {
		list.innerHTML = from.innerHTML;
		list.selectedIndex = from.selectedIndex;
	}
}

// A dialog's part shown or hidden.
function showDialog(sub, id, show) {
	changeObjProp(sub, id, "display", show ? "block" : "none");
}

// The report shows the object found (its result's id, else its own).
function findScroll(sub, resultId, objectId, body) {
	var obj = document.querySelector("#report [dsid='" + resultId + "']") || findObject(sub, objectId);
	if (obj)
		obj.scrollIntoView();
}

// The page shown is scrolled by scroll: to the anchor (its a name, as the page writes it) that
// tocScroll gave, else to its top.
var scrollAnchor = null;
function tocScroll(sub, id, name, body) {
	scrollAnchor = name;
}

function scroll(sub) {
	var o = document.getElementById(sub), a = scrollAnchor && o && o.querySelector("a[name='" + scrollAnchor + "']");
	scrollAnchor = null;
	if (a)
		a.scrollIntoView();
	else if (o)
		o.scrollTop = 0;
}
