// Changes of the page the service's answers ask for.

// The element of the id outside the answer (in the element sub, when given).
function findObject(sub, id) {
	var scope = sub ? getObject(sub) : document;
	if (!scope)
		return null;
	var all = scope.querySelectorAll("[id='" + id + "']");
	var connect = document.getElementById("connect");
	for (var i = 0; i < all.length; i++)
		if (!connect || !connect.contains(all[i]))
			return all[i];
	return null;
}

function setProp(obj, prop, value) {
	if (prop == "MozOpacity" || prop == "filter_Opacity")
		obj.style.opacity = value;
	else if (prop in obj.style && !(prop in obj))
		obj.style[prop] = value;
	else
		obj[prop] = value;
}

function changeObjProp(sub, id, prop, value) {
	var obj = findObject(sub, id);
	if (obj)
		setProp(obj, prop, value);
}

// As changeObjProp, for every element of the id.
function changeObjsProp(sub, id, prop, value) {
	var scope = sub ? getObject(sub) : document;
	var all = scope ? scope.querySelectorAll("[id='" + id + "']") : [];
	var connect = document.getElementById("connect");
	for (var i = 0; i < all.length; i++)
		if (!connect.contains(all[i]))
			setProp(all[i], prop, value);
}

// The content of the element of the id takes that of the answer's element of the id (and its
// size, where that gives one), or the text the answer has before the running script.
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
	} else if (connectScript && connectScript.previousSibling)
		obj.innerHTML = connectScript.previousSibling.textContent;
}
