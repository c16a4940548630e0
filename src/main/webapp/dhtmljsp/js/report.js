// The report area: its pop-up menu comes from the service (104) at the place clicked, of the
// object clicked (its page id, dsid).
function contextMenu(e) {
	var report = document.getElementById("report");
	var r = report.getBoundingClientRect();
	var obj = e.target.closest("[dsid]");
	setSrc("connect", "104&hd=" + (obj ? obj.getAttribute("dsid") : "") + "&x=" + Math.round(e.clientX - r.left)
			+ "&y=" + Math.round(e.clientY - r.top));
	return false;
}
