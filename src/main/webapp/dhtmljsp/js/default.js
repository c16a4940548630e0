// The default skin: the client files as they are; it changes nothing.
