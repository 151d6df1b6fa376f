package app.egl
