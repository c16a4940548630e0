// Requests of the report pages: a GET of the url, its text handed to done(text, request).
function sendRequest(url, done) {
	var req = new XMLHttpRequest();
	req.onreadystatechange = function () {
		if (req.readyState == 4)
			done(req.responseText, req);
	};
	req.open("GET", url, true);
	req.send(null);
}
