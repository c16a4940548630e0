// The report area: its pop-up menu comes from the service (104) at the place clicked.
function contextMenu(e) {
	var report = document.getElementById("report");
	var r = report.getBoundingClientRect();
	setSrc("connect", "104&x=" + Math.round(e.clientX - r.left) + "&y=" + Math.round(e.clientY - r.top));
	return false;
}
