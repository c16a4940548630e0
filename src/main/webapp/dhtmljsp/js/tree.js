// The table of contents: a click on an entry shows its page; a double click on an entry with
// entries below it also opens or closes them (those deeper than two levels start closed).
function initTree() {
	var nodes = document.querySelectorAll("#toc div.toclabel > label");
	for (var i = 0; i < nodes.length; i++)
		nodes[i].title = "Double-click to open or close";
}

function clickTreeNode(url, node, event) {
	if (event && event.type == "dblclick") {
		var kids = node.parentNode.children;
		for (var i = 0; i < kids.length; i++)
			if (kids[i].tagName == "DIV")
				kids[i].style.display = kids[i].style.display == "none" ? "block" : "none";
	}
	var labels = document.querySelectorAll("#toc label");
	for (var j = 0; j < labels.length; j++)
		labels[j].style.backgroundColor = "";
	node.style.backgroundColor = "#c8d8f0";
	if (url) {
		showWaitObj();
		loadConnect(url);
	}
}
