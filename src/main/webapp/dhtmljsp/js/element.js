// Small helpers of the new-report wizard's pages.
// The list's option of the text is chosen.
function setSelect(list, text) {
	for (var i = 0; i < list.options.length; i++)
		if (list.options[i].text == text)
			list.selectedIndex = i;
}
