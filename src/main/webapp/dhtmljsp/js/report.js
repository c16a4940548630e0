// The report area: its pop-up menu comes from the service (104) at the place clicked, of the
// object clicked (its page id, dsid); the place is in the area's scrolled content, where the menu opens,
// and the scroll (val, ty) tells the service which part of it is seen.
function contextMenu(e) {
	var report = document.getElementById("report");
	var r = report.getBoundingClientRect();
	var obj = e.target.closest("[dsid]");
	setSrc("connect", "104&hd=" + (obj ? obj.getAttribute("dsid") : "")
			+ "&x=" + Math.round(e.clientX - r.left + report.scrollLeft)
			+ "&y=" + Math.round(e.clientY - r.top + report.scrollTop)
			+ "&val=" + report.scrollLeft + "&ty=" + report.scrollTop);
	return false;
}
