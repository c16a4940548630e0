// The connection of a report page to the DHTML service: an operation's answer is put in the
// hidden "connect" element, then its scripts (TEXTAREA jsText, or script) run in order, and the
// answer is cleared. A script takes the element of an id from the answer (getFrameObject), or
// the text before it.
// A dialog window sends its own controls' operations and runs their answers itself; what an
// answer changes outside the dialog is the report page's (DHTMLapi.js findObject).
var connectScript = null, pendingRequests = 0, idleCalls = [];

// The runtime's operation url, ending in "op=".
function opUrl() {
	return document.getElementById("user_uri").value;
}

// The box the page shows while the service answers.
function showWaitObj() {
	var w = document.getElementById("waiting");
	if (w)
		w.style.display = "block";
}

function hideWaitObj() {
	var w = document.getElementById("waiting");
	if (w)
		w.style.display = "none";
}

// Sends the operation (its number and parameters) of the report.
function setSrc(target, op, wait) {
	if (wait)
		showWaitObj();
	loadConnect(opUrl() + op);
}
var setConnect = setSrc;

// As setSrc, unless the button or item is shown disabled (opacity 0.25).
function setClick(obj, target, op) {
	if (obj && obj.style.opacity == "0.25")
		return;
	setSrc(target, op, true);
}

// The pages dim what is disabled with -moz-opacity, which browsers now ignore: where the page or
// an answer puts such an element, it is given the opacity meant (kept when its style changes).
function dimDisabled(node) {
	if (node.querySelectorAll)
		[node].concat([].slice.call(node.querySelectorAll("[style*='-moz-opacity']"))).forEach(function (e) {
			if (/-moz-opacity:\s*0?\.25/.test(e.getAttribute("style")))
				e.style.opacity = "0.25";
		});
}
new MutationObserver(function (changes) {
	changes.forEach(function (c) {
		[].forEach.call(c.addedNodes, dimDisabled);
	});
}).observe(document, { childList: true, subtree: true });

// Sends the operation with the value chosen appended.
function changeVal(target, op, value) {
	setSrc(target, op + encodeURIComponent(value), true);
}
var changeParamVal = changeVal;

function doQuit(target, op) {
	setSrc(target, op);
}

function loadConnect(url) {
	sendOp(url, runAnswer);
}

// Sends the request, its answer's text handed to done; whenIdle knows it is pending.
function sendOp(url, done) {
	pendingRequests++;
	sendRequest(url, function (text, req) {
		hideWaitObj();
		if (req.responseURL && req.responseURL.indexOf("errorpage") >= 0)
			alert("The request failed.");
		else
			done(text);
		if (--pendingRequests == 0)
			while (idleCalls.length > 0)
				idleCalls.shift()();
	});
}

function runAnswer(text) {
	var c = document.getElementById("connect");
	c.innerHTML = text;
	var scripts = c.querySelectorAll("textarea, script");
	for (var i = 0; i < scripts.length; i++) {
		var s = scripts[i];
		if (s.tagName.toLowerCase() == "textarea" && s.name != "jsText")
			continue;
		connectScript = s;
		try {
			(0, eval)(s.tagName.toLowerCase() == "textarea" ? s.value : s.text);
		} catch (e) {
			if (window.console)
				console.log(e);
		}
	}
	connectScript = null;
	// a frame an answer added (a download) stays till it has loaded
	for (var n = c.firstChild, next; n; n = next) {
		next = n.nextSibling;
		if (n.tagName != "IFRAME")
			c.removeChild(n);
	}
}

// Calls fn once the operations sent from this window are answered.
function whenIdle(fn) {
	if (pendingRequests == 0)
		fn();
	else
		idleCalls.push(fn);
}

// The element of the id in the answer shown in the frame (only "connect" here), or in the page for none.
function getFrameObject(frame, id) {
	return (frame ? document.getElementById(frame) : document).querySelector("[id='" + id + "']");
}
