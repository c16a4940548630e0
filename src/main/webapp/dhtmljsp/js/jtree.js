// The trees of the new-report wizard: Jnode(kind, name, text, type, icon) of a level, kept in
// order in a tree's NodeArray and drawn into its element. A click chooses a node (selected), a
// double click opens or closes the nodes below it; those deeper than the tree's expand depth
// start closed.
function Jnode(kind, name, text, type, icon) {
	this.kind = kind;
	this.name = name;
	this.text = text;
	this.type = type;
	this.icon = icon;
	this.level = 0;
}

function JTree(div) {
	this.div = div;
	this.NodeArray = [];
	this.selected = null;
	this.expandDeep = 99;
}

JTree.prototype.clearTree = function () {
	this.NodeArray = [];
	this.selected = null;
};

JTree.prototype.refreshTree = function () {
	var tree = this, hideBelow = 99;
	this.div.innerHTML = "";
	for (var i = 0; i < this.NodeArray.length; i++) {
		var node = this.NodeArray[i];
		if (node.open == undefined)
			node.open = node.level < this.expandDeep;
		if (node.level > hideBelow)
			continue;
		hideBelow = node.open ? 99 : node.level;
		var row = document.createElement("div");
		row.style.cssText = "padding-left: " + (node.level * 12 + 2) + "px; cursor: pointer; white-space: nowrap;"
				+ (node == this.selected ? " background-color: #c8d8f0;" : "");
		row.innerHTML = (node.icon ? "<img src='" + node.icon + "'> " : "") + node.text;
		row.onclick = (function (n) { return function () { tree.selected = n; tree.refreshTree(); }; })(node);
		row.ondblclick = (function (n) { return function () { n.open = !n.open; tree.refreshTree(); }; })(node);
		this.div.appendChild(row);
	}
};

// The trees draw no lines, drag nothing and choose one node: these settings change nothing.
JTree.prototype.showhideLine = function (show) {
};

JTree.prototype.enableDragNode = function (on) {
};

JTree.prototype.enableMultiSelectNode = function (on) {
};

JTree.prototype.setExpandDeep = function (deep) {
	this.expandDeep = deep;
};

function blankTree(divId) {
	return new JTree(document.getElementById(divId));
}

// The tree of the query's fields, which the page's refreshFieldTree fills.
function createTree(divId) {
	var tree = blankTree(divId);
	if (window.refreshFieldTree)
		refreshFieldTree(tree);
	return tree;
}

// A node added below its parent's last (or as a root).
function addNodeEx(tree, parent, kind, name, text, type, icon) {
	var node = new Jnode(kind, name, text, type, icon), at = tree.NodeArray.length;
	if (parent) {
		node.level = parent.level + 1;
		at = tree.NodeArray.indexOf(parent) + 1;
		while (at < tree.NodeArray.length && tree.NodeArray[at].level > parent.level)
			at++;
	}
	tree.NodeArray.splice(at, 0, node);
	tree.refreshTree();
	return node;
}
