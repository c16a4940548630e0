// The main page fills the window: the report, and the table of contents beside it, whose width
// the split bar changes (the service is told with the operation given, e.g. 47&val=).
var splitOp = null, sentSize = null;

function doResize() {
	var report = document.getElementById("report");
	if (!report)
		return;
	var toc = document.getElementById("tocbrowser");
	// the bars and panels shown stack from the top as the service writes them; the report below
	var y = 1, area = toc || report;
	["userbar", "menubar", "toolbar", "info_sort", "info_groupsort", "info_filter", "navibar"].forEach(function (id) {
		var bar = document.getElementById(id);
		if (bar && getComputedStyle(bar).display != "none") {
			bar.style.top = y + "px";
			y += parseInt(getComputedStyle(bar).height);
		}
	});
	var shift = y - parseInt(area.style.top);
	[toc, document.getElementById("rpttabbar"), report].forEach(function (o) {
		if (o)
			o.style.top = parseInt(o.style.top) + shift + "px";
	});
	var left = toc && toc.style.display != "none" ? toc.offsetWidth : 0;
	report.style.left = left + "px";
	report.style.width = Math.max(window.innerWidth - left - 4, 50) + "px";
	var tabs = document.getElementById("tabbar"); // the Report and Designer tabs, below the report
	report.style.height = Math.max(window.innerHeight - report.offsetTop - 4 - (tabs ? 20 : 0), 50) + "px";
	if (tabs) {
		tabs.style.left = left + "px";
		tabs.style.top = report.offsetTop + report.offsetHeight + "px";
	}
	if (toc)
		toc.style.height = report.style.height;
	// the service places pop-up menus and dialogs in the window: its size, when it changes (op_bresize)
	var op = document.getElementById("op_bresize"), w = document.getElementById("p_clntwidth"), h = document.getElementById("p_clntheight");
	var size = op && w && h ? op.value + "&" + w.value + "=" + window.innerWidth + "&" + h.value + "=" + window.innerHeight : sentSize;
	if (size != sentSize)
		setSrc("connect", sentSize = size);
}

function vsplitbardown(op) {
	splitOp = op;
}

function vsplitbarmove(e) {
	var toc = document.getElementById("tocbrowser");
	if (splitOp && toc) {
		toc.style.width = Math.max(e.clientX, 20) + "px";
		doResize();
	}
}

function vsplitbarup(e) {
	if (splitOp) {
		var op = splitOp;
		splitOp = null;
		setSrc("connect", op + document.getElementById("tocbrowser").offsetWidth);
	}
}

// The tabs above the report, the report's and the designer's: the one clicked is sent (52).
function changeTab(tab, target, op) {
	setSrc(target, op, true);
}
