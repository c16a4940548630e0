// The connection of a report page to the DHTML service: an operation's answer is put in the
// hidden "connect" element, then its scripts (TEXTAREA jsText, or script) run in order. A script
// takes the element of an id from the answer (getFrameObject), or the text before it.
var connectScript = null;

// The runtime's operation url, ending in "op=".
function opUrl() {
	return document.getElementById("user_uri").value;
}

// Sends the operation (its number and parameters) of the report.
function setSrc(target, op, wait) {
	if (wait)
		showWaitObj();
	loadConnect(opUrl() + op);
}

// As setSrc, unless the button or item is shown disabled.
function setClick(obj, target, op) {
	if (obj && obj.style.opacity == "0.25")
		return;
	setSrc(target, op, true);
}

// Sends the operation with the value chosen appended.
function changeVal(target, op, value) {
	setSrc(target, op + encodeURIComponent(value), true);
}

function doQuit(target, op) {
	setSrc(target, op);
}

function loadConnect(url) {
	sendRequest(url, function (text, req) {
		hideWaitObj();
		if (req.responseURL && req.responseURL.indexOf("errorpage") >= 0) {
			alert("The request failed.");
			return;
		}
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
	});
}

// The element of the id in the answer shown in the frame (only "connect" here).
function getFrameObject(frame, id) {
	return document.getElementById(frame).querySelector("[id='" + id + "']");
}
